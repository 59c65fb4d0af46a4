/*
 * Dagger module for the car page's interactor binding.
 */
package ru.zenrenix.www.candidate.candidatecar.domain

import dagger.Binds
import dagger.Module

/**
 * Binds CandidateCarModel as the CandidateCarInteractor implementation for injection.
 */
@Module
interface CandidateCarModule {
    @Binds
    fun bindCandidateCarInteractor(candidateCarModel: CandidateCarModel): CandidateCarInteractor
}
