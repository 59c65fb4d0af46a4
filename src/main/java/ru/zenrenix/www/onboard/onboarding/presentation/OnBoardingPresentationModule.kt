/*
 * Dagger binding: a BasePresenter requested with OnBoardingState and OnBoardingView gets
 * OnBoardingPresenter through its @Inject constructor.
 */
package ru.zenrenix.www.onboard.onboarding.presentation

import dagger.Binds
import dagger.Module
import ru.zenrenix.www.core.presentation.BasePresenter
import ru.zenrenix.www.onboard.onboarding.domain.OnBoardingState

@Module
interface OnBoardingPresentationModule {

    @Binds
    fun bindOnBoardingPresenter(presenter: OnBoardingPresenter): BasePresenter<OnBoardingState, OnBoardingView, *>
}
