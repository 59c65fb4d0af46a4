/*
 * Describes what the candidate screens need from the network layer. This includes lookup lists
 * such as cities, car marks, colors and attributes split into car and driver groups, and flags and
 * limits taken from settings. It also covers operations to create a candidate, fetch its remote
 * state and upload photos. Values that can change are exposed as Observables, alongside plain
 * snapshot properties.
 */
package ru.zenrenix.www.candidate

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.IOException
import java.util.Optional
import ru.zenrenix.www.candidate.candidatemain.domain.CandidatePhoto

interface CandidateNetworkSource {
    val cities: List<String>

    val requiredFields: List<String>

    val attributes: List<CandidateAttribute>

    val carMarks: List<String>

    val carAttributes: List<CandidateAttribute>

    val driverAttributes: List<CandidateAttribute>

    val colors: List<String>

    fun getCarModels(mark: String): Single<List<String>>

    val settings: Single<CandidateSettingsResponse>

    fun observeRequiredFields(): Observable<List<String>>

    val maxPhotoSize: Float
    val hasCarAttributes: Boolean
    val hasDriverAttributes: Boolean
    val hasPhotoViews: Boolean
    val photoViewsCountObservable: Observable<Int>
    val photoViewsCount: Int

    @Throws(IOException::class)
    fun sendPhotoInspection(
        token: String,
        candidatePhoto: CandidatePhoto,
    ): Completable

    /**
     * Works out the CardState of one item from the candidate's current data.
     */
    fun getCardIsDone(
        data: CandidateData,
        item: CandidateItem,
    ): CardState

    val useReferralSystem: Boolean

    /**
     * Sets the flag that getIsResumedPhotoSending exposes as a stream.
     */
    fun setIsResumedPhotoSending(resume: Boolean)
    fun getIsResumedPhotoSending(): Observable<Boolean>

    fun createCandidate(newCandidate: NewCandidateSend): Single<DataResponse<NewCandidateResponse>>

    /**
     * Returns an Observable rather than a Single, so callers should expect more than one emission.
     */
    fun getCandidateRemoteDataAsTimer(
        token: String,
        remoteCandidateId: String?,
    ): Observable<DataResponse<NewCandidateResponse>>

    val conditionFromSettings: Observable<Optional<String>>
}
