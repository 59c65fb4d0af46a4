/*
 * Dagger module that binds AuthSmsRepositoryImpl wherever AuthSmsRepository is injected, with
 * @Binds used instead of a hand-written provider.
 */
package ru.zenrenix.www.auth.authsms.data

import dagger.Binds
import dagger.Module

@Module
interface AuthSmsRepositoryModule {

    @Binds
    fun bindAuthSmsRepository(personalDataRepositoryImpl: AuthSmsRepositoryImpl): AuthSmsRepository
}
