/*
 * Dagger module for the login presentation layer. It declares no bindings.
 */
package ru.zenrenix.www.auth.authlogin.presentation

import dagger.Module

@Module
internal interface AuthLoginPresentationModule {
}
