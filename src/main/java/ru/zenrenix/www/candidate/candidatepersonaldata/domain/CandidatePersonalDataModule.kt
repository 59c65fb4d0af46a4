/*
 * Dagger module for the personal data domain layer. The abstract @Binds method lets Dagger build
 * the model through the model's own constructor.
 */
package ru.zenrenix.www.candidate.candidatepersonaldata.domain

import dagger.Binds
import dagger.Module

/**
 * Binds CandidatePersonalDataModel as the CandidatePersonalDataInteractor implementation for injection.
 */
@Module
interface CandidatePersonalDataModule {
    @Binds
    fun bindCandidatePersonalDataInteractor(candidatePersonalDataModel: CandidatePersonalDataModel): CandidatePersonalDataInteractor
}
