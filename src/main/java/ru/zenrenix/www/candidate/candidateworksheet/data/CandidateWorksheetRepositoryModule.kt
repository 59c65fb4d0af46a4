/*
 * Dagger module; the bodiless @Binds method makes every request for the repository interface
 * receive the implementation instance.
 */
package ru.zenrenix.www.candidate.candidateworksheet.data

import dagger.Binds
import dagger.Module

@Module
interface CandidateWorksheetRepositoryModule {
    /**
     * Binds the interface to CandidateWorksheetRepositoryImpl for injection.
     */
    @Binds
    fun bindCandidateWorksheetRepository(candidateWorksheetRepositoryImpl: CandidateWorksheetRepositoryImpl): CandidateWorksheetRepository
}
