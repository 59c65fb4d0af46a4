/*
 * Dagger module binding AuthMainRepositoryImpl wherever an AuthMainRepository is injected.
 */
package ru.zenrenix.www.auth.authmain.data

import dagger.Binds
import dagger.Module

@Module
interface AuthMainRepositoryModule {
    @Binds
    fun bindAuthMainRepository(personalDataRepositoryImpl: AuthMainRepositoryImpl) : AuthMainRepository
}
