/*
 * Data-side contract the worksheet model reads: boolean and count properties, a stream pairing
 * stored candidate data with its CandidateState, and functions that grade each card from given
 * data. Only the photo grade also takes the CandidateState.
 */
package ru.zenrenix.www.candidate.candidateworksheet.data

import io.reactivex.Observable
import ru.zenrenix.www.candidate.CandidateData
import ru.zenrenix.www.candidate.CardState
import ru.zenrenix.www.candidate.candidateworksheet.domain.CandidateState

interface CandidateWorksheetRepository {

    val hasPhotoViews: Boolean

    val photoViewsCount: Int

    val hasCarAttributes: Boolean

    val hasDriverAttributes: Boolean

    val useReferralSystem: Boolean

    /**
     * The stored worksheet with the stored candidate.
     */
    val candidateState: Observable<Pair<CandidateData, CandidateState>>

    val candidateData: Observable<CandidateData>

    fun getCarDataState(data: CandidateData): CardState

    fun getDriverDataState(data: CandidateData): CardState

    fun getPhotoDataState(data: CandidateData, state: CandidateState): CardState
}
