/*
 * Dagger module binding SplashModel as the SplashInteractor and SplashPresenter as the
 * BasePresenter for SplashState and SplashView.
 */
package ru.zenrenix.www.splash.domain

import dagger.Binds
import dagger.Module
import ru.zenrenix.www.core.presentation.BasePresenter
import ru.zenrenix.www.splash.presentation.SplashPresenter
import ru.zenrenix.www.splash.presentation.SplashView

@Module
interface SplashModule {

    @Binds
    fun bindSplashInteractor(splashModel: SplashModel): SplashInteractor

    @Binds
    fun bindSplashPresenter(presenter: SplashPresenter): BasePresenter<SplashState, SplashView, *>
}
