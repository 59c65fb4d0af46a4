/*
 * Contract the worksheet presenter uses; CandidateWorksheetModel implements it, and subscribing to
 * getCandidateState is what keeps its held state current.
 */
package ru.zenrenix.www.candidate.candidateworksheet.domain

import io.reactivex.Observable
import ru.zenrenix.www.core.domain.Interactor

interface CandidateWorksheetInteractor : Interactor<CandidateWorksheetState> {

    /**
     * The worksheet cards follow the stored worksheet and candidate.
     */
    fun getCandidateState(): Observable<CandidateWorksheetState>
}
