package ru.zenrenix.www.splash.domain

import dagger.Binds
import dagger.Module

/**
 * Lets Hilt inject SplashInteractor wherever SplashModel is available.
 */
@Module
interface SplashModule {

    @Binds
    fun bindSplashInteractor(splashModel: SplashModel): SplashInteractor
}
