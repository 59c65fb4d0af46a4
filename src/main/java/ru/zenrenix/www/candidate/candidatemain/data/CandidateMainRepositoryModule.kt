/*
 * Dagger module through which users of CandidateMainRepository receive the implementation class
 * instead of constructing it.
 */
package ru.zenrenix.www.candidate.candidatemain.data

import dagger.Binds
import dagger.Module

@Module
interface CandidateMainRepositoryModule {
    /**
     * Binds the interface to CandidateMainRepositoryImpl for injection.
     */
    @Binds
    fun bindCandidateMainRepository(candidateMainRepositoryImpl: CandidateMainRepositoryImpl): CandidateMainRepository
}
