/*
 * Dagger module that makes CandidateCarRepositoryImpl the object injected wherever
 * CandidateCarRepository is asked for.
 */
package ru.zenrenix.www.candidate.candidatecar.data

import dagger.Binds
import dagger.Module

@Module
interface CandidateCarRepositoryModule {
    /**
     * Binds the interface to CandidateCarRepositoryImpl for injection.
     */
    @Binds
    fun bindCandidateCarRepository(candidateCarRepositoryImpl: CandidateCarRepositoryImpl): CandidateCarRepository
}
