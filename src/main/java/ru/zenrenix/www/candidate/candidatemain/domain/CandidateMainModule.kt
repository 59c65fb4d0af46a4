/*
 * Dagger module so whoever injects the interactor interface gets the model class behind it.
 */
package ru.zenrenix.www.candidate.candidatemain.domain

import dagger.Binds
import dagger.Module

/**
 * Binds CandidateMainModel as the CandidateMainInteractor implementation for injection.
 */
@Module
interface CandidateMainModule {
    @Binds
    fun bindCandidateMainInteractor(candidateMainModel: CandidateMainModel): CandidateMainInteractor
}
