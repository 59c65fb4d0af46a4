/*
 * Dagger module of the conditions domain layer, used where CandidateConditionPresenter takes its
 * interactor by constructor injection.
 */
package ru.zenrenix.www.candidate.candidatecondition.domain

import dagger.Binds
import dagger.Module

/**
 * Binds CandidateConditionModel as the CandidateConditionInteractor implementation for injection.
 */
@Module
interface CandidateConditionModule {
    @Binds
    fun bindCandidateConditionInteractor(candidateConditionModel: CandidateConditionModel): CandidateConditionInteractor
}
