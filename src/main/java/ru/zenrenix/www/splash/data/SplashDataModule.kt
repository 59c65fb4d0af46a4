/*
 * Dagger module binding SplashRepositoryImpl as the SplashRepository implementation for injection.
 */
package ru.zenrenix.www.splash.data

import dagger.Binds
import dagger.Module

@Module
interface SplashDataModule {

    @Binds
    fun bindSplashRepository(splashRepositoryImpl: SplashRepositoryImpl): SplashRepository
}
