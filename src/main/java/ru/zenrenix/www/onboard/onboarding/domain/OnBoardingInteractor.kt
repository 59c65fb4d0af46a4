/*
 * Actions the onboarding screen sends to its state holder, which publishes OnBoardingState.
 */
package ru.zenrenix.www.onboard.onboarding.domain

import ru.zenrenix.www.core.domain.Interactor

interface OnBoardingInteractor : Interactor<OnBoardingState> {

    fun finishOnBoarding()

    fun pageCount(): Int

    fun onNextTab(isLastTab: Boolean)

    fun onPreviousTab(isFirstTab: Boolean)


}
