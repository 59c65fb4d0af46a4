/*
 * Dagger module; it is why CandidateWorksheetPresenter's constructor receives
 * CandidateWorksheetModel when it asks for the interactor.
 */
package ru.zenrenix.www.candidate.candidateworksheet.domain

import dagger.Binds
import dagger.Module

/**
 * Binds CandidateWorksheetModel as the CandidateWorksheetInteractor implementation for injection.
 */
@Module
interface CandidateWorksheetModule {
    @Binds
    fun bindCandidateWorksheetInteractor(candidateWorksheetModel: CandidateWorksheetModel): CandidateWorksheetInteractor
}
