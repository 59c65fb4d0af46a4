/*
 * Dagger module exposing AuthLoginModel as the AuthLoginInteractor implementation.
 */
package ru.zenrenix.www.auth.authlogin.domain

import dagger.Binds
import dagger.Module

@Module
interface AuthLoginModule {
    @Binds
    fun bindAuthLoginInteractor(personalDataModel: AuthLoginModel): AuthLoginInteractor
}
