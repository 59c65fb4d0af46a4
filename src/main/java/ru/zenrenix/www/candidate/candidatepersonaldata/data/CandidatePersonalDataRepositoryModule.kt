/*
 * Dagger module for the personal data repository. The @Binds method has no body because Dagger
 * only aliases the implementation type, which it must be able to construct itself.
 */
package ru.zenrenix.www.candidate.candidatepersonaldata.data

import dagger.Binds
import dagger.Module

@Module
interface CandidatePersonalDataRepositoryModule {
    /**
     * Binds the interface to CandidatePersonalDataRepositoryImpl for injection.
     */
    @Binds
    fun bindCandidatePersonalDataRepository(candidatePersonalDataRepositoryImpl: CandidatePersonalDataRepositoryImpl): CandidatePersonalDataRepository
}
