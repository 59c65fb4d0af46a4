/*
 * Dagger binding: requests for OnBoardingRepository get OnBoardingRepositoryImpl.
 */
package ru.zenrenix.www.onboard.onboarding.data

import dagger.Binds
import dagger.Module

@Module
interface OnBoardingRepositoryModule {

    @Binds
    fun bindOnBoardingRepository(repository: OnBoardingRepositoryImpl): OnBoardingRepository
}
