/*
 * Dagger module of the conditions data layer; the @Binds method needs no body, and Dagger supplies
 * the Impl wherever the interface is injected.
 */
package ru.zenrenix.www.candidate.candidatecondition.data

import dagger.Binds
import dagger.Module

@Module
interface CandidateConditionRepositoryModule {
    /**
     * Binds the interface to CandidateConditionRepositoryImpl for injection.
     */
    @Binds
    fun bindCandidateConditionRepository(candidateConditionRepositoryImpl: CandidateConditionRepositoryImpl): CandidateConditionRepository
}
