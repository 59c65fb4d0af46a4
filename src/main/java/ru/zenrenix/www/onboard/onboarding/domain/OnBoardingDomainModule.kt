/*
 * Dagger binding: requests for OnBoardingInteractor get OnBoardingModel.
 */
package ru.zenrenix.www.onboard.onboarding.domain

import dagger.Binds
import dagger.Module

@Module
interface OnBoardingDomainModule {

    @Binds
    fun bindOnBoardingInteractor(model: OnBoardingModel): OnBoardingInteractor
}
