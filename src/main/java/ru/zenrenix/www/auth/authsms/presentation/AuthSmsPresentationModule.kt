/*
 * Declares a Dagger module for the SMS presentation layer that contains no bindings.
 */
package ru.zenrenix.www.auth.authsms.presentation

import dagger.Module

@Module
interface AuthSmsPresentationModule
