/*
 * Data access for the candidate wizard: device and destination checks, photo view counts, settings
 * and the referral flag, the stored candidate and its worksheet data, sending the candidate and
 * its photo inspections, and polling the remote candidate. sendCandidate yields the remote id and
 * token that getCandidateRemoteDataObservable and sendPhotoInspections then take.
 */
package ru.zenrenix.www.candidate.candidatemain.data

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.zenrenix.www.candidate.CandidateData
import ru.zenrenix.www.candidate.R
import ru.zenrenix.www.candidate.candidatemain.domain.CandidateState
import ru.zenrenix.www.candidate.candidatemain.domain.CandidateWorksheet

/**
 * Navigation destination of the worksheet page.
 */
val CANDIDATE_WORKSHEET_ID = R.id.fragment_candidate_worksheet

interface CandidateMainRepository {

    fun isTablet(): Boolean

    fun isWorksheet(destination: Int): Boolean

    val hasPhotoViews: Boolean

    fun getPhotoViewsCount(): Int

    val useReferralSystem: Boolean

    /**
     * The stored candidate with its photo counts; once sent, its state comes from the server.
     */
    fun getCandidateState(): Observable<CandidateState>

    fun setIsResumedPhotoSending(resume: Boolean)

    /**
     * Loads the candidate settings of the server into the network source.
     */
    fun getSettings(): Completable

    /**
     * Takes the same token and id that sendCandidate emits, but in swapped order.
     */
    fun getCandidateRemoteDataObservable(token: String, remoteCandidateId: Int): Observable<CandidateState>

    fun getWorksheetIsDone(data: CandidateData): Boolean

    /**
     * Emits the remote id and token of the created candidate.
     */
    fun sendCandidate(crewGroup: Int, candidateData: CandidateData): Single<Pair<Int, String>>

    fun sendPhotoInspections(token: String): Completable

    fun getSheets(): List<CandidateWorksheet>

    fun getCandidateData(): Observable<CandidateData>

    /**
     * Pairs of (photos taken, photos needed).
     */
    fun getPhotoObservable(): Observable<Pair<Int, Int>>

    fun setCandidateStartedWork(value: Boolean)
}
