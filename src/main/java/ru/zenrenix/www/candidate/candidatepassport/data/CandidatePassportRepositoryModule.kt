/*
 * Dagger wiring for the passport data layer; an interface suffices because @Binds methods are
 * abstract and need no body.
 */
package ru.zenrenix.www.candidate.candidatepassport.data

import dagger.Binds
import dagger.Module

@Module
interface CandidatePassportRepositoryModule {
    /**
     * Binds the interface to CandidatePassportRepositoryImpl for injection.
     */
    @Binds
    fun bindCandidatePassportRepository(candidatePassportRepositoryImpl: CandidatePassportRepositoryImpl): CandidatePassportRepository
}
