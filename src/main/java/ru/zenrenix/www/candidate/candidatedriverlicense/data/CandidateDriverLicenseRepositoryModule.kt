/*
 * Dagger module, internal so it is visible only inside this Kotlin module, that hands
 * CandidateDriverLicenseRepositoryImpl to code asking for the repository, such as
 * CandidateDriverLicenseModel.
 */
package ru.zenrenix.www.candidate.candidatedriverlicense.data

import dagger.Binds
import dagger.Module

@Module
internal interface CandidateDriverLicenseRepositoryModule {
    /**
     * Binds the interface to CandidateDriverLicenseRepositoryImpl for injection.
     */
    @Binds
    fun bindCandidateDriverLicenseRepository(candidateDriverLicenseRepositoryImpl: CandidateDriverLicenseRepositoryImpl): CandidateDriverLicenseRepository
}
