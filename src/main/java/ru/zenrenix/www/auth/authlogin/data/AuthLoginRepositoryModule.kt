/*
 * Dagger module that binds AuthLoginRepositoryImpl wherever AuthLoginRepository is injected.
 */
package ru.zenrenix.www.auth.authlogin.data

import dagger.Binds
import dagger.Module

@Module
interface AuthLoginRepositoryModule {
    @Binds
    fun bindAuthLoginRepository(personalDataRepositoryImpl: AuthLoginRepositoryImpl): AuthLoginRepository
}
