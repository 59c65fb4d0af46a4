/*
 * Lets Dagger hand out the driver licence model wherever the interactor interface is injected,
 * such as the constructor of this page's presenter.
 */
package ru.zenrenix.www.candidate.candidatedriverlicense.domain

import dagger.Binds
import dagger.Module

/**
 * Binds CandidateDriverLicenseModel as the CandidateDriverLicenseInteractor implementation for injection.
 */
@Module
interface CandidateDriverLicenseModule {
    @Binds
    fun bindCandidateDriverLicenseInteractor(candidateDriverLicenseModel: CandidateDriverLicenseModel): CandidateDriverLicenseInteractor
}
