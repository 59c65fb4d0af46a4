/*
 * Fetches candidate settings, attributes, car colors, marks and models through
 * CandidateNetworkApi, and caches the results in Rx subjects that the rest of the candidate flow
 * reads directly or observes. Reading settings fills these caches. Colors and marks load first,
 * then attributes and settings, whose success handler pushes each derived value into its subject.
 * Until that finishes, getters return the subjects' defaults: empty lists, false, zero, or a max
 * photo size of 1f. Other methods pass calls to the API, wrap request bodies in Data or
 * DataResponse envelopes, or judge card completeness from the cached required fields.
 */
package ru.zenrenix.www.candidate

import android.util.Base64
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.util.Optional
import javax.inject.Inject
import ru.zenrenix.www.candidate.CandidateItem.Driver
import ru.zenrenix.www.candidate.CardState.CardDone
import ru.zenrenix.www.candidate.CardState.CardWarning
import ru.zenrenix.www.candidate.CardState.EmptyState
import ru.zenrenix.www.candidate.candidatemain.data.toCandidateMapValues
import ru.zenrenix.www.candidate.candidatemain.domain.CandidatePhoto

class CandidateNetworkSourceImpl @Inject constructor(private val networkApi: CandidateNetworkApi) :
    CandidateNetworkSource {

    /**
     * Each BehaviorSubject replays its latest value to new subscribers and starts with a default,
     * so the getters below have a value before settings load.
     */
    private val carColorsSubject = BehaviorSubject.createDefault(emptyList<String>())
    private val carMarksSubject = BehaviorSubject.createDefault(emptyList<String>())
    private val requiredFieldsSubject = BehaviorSubject.createDefault(emptyList<String>())
    private val cityListSubject = BehaviorSubject.createDefault(emptyList<String>())
    /**
     * This PublishSubject keeps no value, so subscribers only see emissions made after they
     * subscribe. It emits an empty Optional when a load fails and the manual text on success.
     */
    private val manualSubject: PublishSubject<Optional<String>> = PublishSubject.create()
    private val phoneSubject = BehaviorSubject.createDefault("")
    private val carAttributesSubject = BehaviorSubject.createDefault(emptyList<CandidateAttribute>())
    private val driverAttributesSubject = BehaviorSubject.createDefault(emptyList<CandidateAttribute>())
    private val commonAttributesSubject = BehaviorSubject.createDefault(emptyList<CandidateAttribute>())
    private val hasDriverAttributesSubject = BehaviorSubject.createDefault(false)
    private val hasCarAttributesSubject = BehaviorSubject.createDefault(false)
    private val hasPhotoViewsSubject = BehaviorSubject.createDefault(false)
    private val photoViewsSubject = BehaviorSubject.createDefault(0)
    /**
     * Starts at 1f. The getter's fallback of 0f applies only if the subject holds no value.
     */
    private val maxPhotoSizeSubject = BehaviorSubject.createDefault(1f)
    private val useReferralSystemSubject = BehaviorSubject.createDefault(false)
    private val isResumePhotoSendingSubject = BehaviorSubject.createDefault(false)

    /**
     * hide() exposes the count without letting callers cast back to the subject and push values.
     */
    override val photoViewsCountObservable: Observable<Int> get() = photoViewsSubject.hide()

    /**
     * The flag starts false, and subscribers of getIsResumedPhotoSending receive its latest value.
     */
    override fun setIsResumedPhotoSending(resume: Boolean) {
        isResumePhotoSendingSubject.onNext(resume)
    }

    override fun getIsResumedPhotoSending(): Observable<Boolean> =
        isResumePhotoSendingSubject.hide()

    /**
     * Wraps the candidate in a Data envelope before sending.
     */
    override fun createCandidate(newCandidate: NewCandidateSend): Single<DataResponse<NewCandidateResponse>> {
        return networkApi.createCandidate(Data(newCandidate))
    }

    /**
     * Colors and marks load together. A colors error emits an empty manual and fails the whole
     * Single. A marks error is replaced with an empty list, which leaves carMarksSubject
     * unchanged. toSingle runs only after both complete and blocks on getSettingsAndAttributes for
     * its value, so the settings calls always follow colors and marks.
     */
    override val settings: Single<CandidateSettingsResponse> get() =
        Single.merge(networkApi.getColors()
                .map { it.colors }
                .doOnSuccess { colors -> carColorsSubject.onNext(colors) }
                .doOnError { manualSubject.onNext(Optional.empty()) },
                networkApi.getMarks()
                        .map { it.carMarks }
                        .doOnSuccess { carMarks -> carMarksSubject.onNext(carMarks) }
                        .onErrorResumeNext { Single.just(emptyList()) })
                .ignoreElements()
                .toSingle { getSettingsAndAttributes().blockingGet() }

    /**
     * Fetches all attributes first, then settings, because the full attribute list is needed to
     * filter the relationship lists. A failure in either call emits an empty Optional to the
     * manual stream.
     */
    private fun getSettingsAndAttributes() =
        networkApi.getAttributes()
                .flatMap { allAttributes ->
                    networkApi.getSettings()
                            .map { settings ->
                                with(settings.data) {
                                    // This runs inside map, so the car and driver subjects are
                                    // updated before the doOnSuccess below pushes the remaining
                                    // values.
                                    fillDriverAndCarAttributes(allAttributes.data,
                                            relationships.driverAttributes.data,
                                            relationships.carAttributes.data)
                                }
                                settings
                            }
                            .doOnSuccess { settings ->

                                with(settings.data) {
                                    requiredFieldsSubject.onNext(taxiSettings.candidateRequiredFields)
                                    commonAttributesSubject.onNext(allAttributes.data)
                                    // These flags come from the raw relationship lists, not the
                                    // filtered ones. A relationship whose id is absent from
                                    // allAttributes still sets the flag to true, even though the
                                    // filtered list may be empty.
                                    hasDriverAttributesSubject.onNext(
                                            relationships.driverAttributes.data.isNotEmpty()
                                    )
                                    hasCarAttributesSubject.onNext(
                                            relationships.carAttributes.data.isNotEmpty()
                                    )
                                    hasPhotoViewsSubject.onNext(
                                            relationships.photoViews.data.isNotEmpty()
                                    )
                                    // Stores the number of photo views. For example, three entries
                                    // give a count of 3 and set hasPhotoViews to true.
                                    photoViewsSubject.onNext(relationships.photoViews.data.size)
                                    useReferralSystemSubject.onNext(taxiSettings.useReferralSystem)
                                    maxPhotoSizeSubject.onNext(taxiSettings.maxPhotoSize)
                                    cityListSubject.onNext(taxiSettings.cities)
                                    phoneSubject.onNext(taxiSettings.dispPhone)
                                    manualSubject.onNext(Optional.of(taxiSettings.manual))
                                }
                            }
                }
                .flatMap { Single.fromCallable { it.data } }
        .doOnError { manualSubject.onNext(Optional.empty()) }

    /**
     * Returns the API's Observable unchanged, passing the token and the nullable remote id.
     */
    override fun getCandidateRemoteDataAsTimer(token: String,
                                               remoteCandidateId: String?): Observable<DataResponse<NewCandidateResponse>> =
            networkApi.getCandidate(token, remoteCandidateId)

    override val conditionFromSettings: Observable<Optional<String>> get() = manualSubject

    /**
     * These getters read each subject's current value without subscribing. The elvis fallbacks
     * apply only when a subject holds no value.
     */
    override val attributes: List<CandidateAttribute> get() =
        commonAttributesSubject.value ?: emptyList()

    override val carAttributes get() = carAttributesSubject.value ?: emptyList()

    override val driverAttributes get() = driverAttributesSubject.value ?: emptyList()

    override val maxPhotoSize: Float get() = maxPhotoSizeSubject.value ?: 0f

    override val cities: List<String> get() = cityListSubject.value ?: emptyList()

    override val colors: List<String> get() = carColorsSubject.value ?: emptyList()

    override val carMarks: List<String> get() = carMarksSubject.value ?: emptyList()

    override fun observeRequiredFields(): Observable<List<String>> = requiredFieldsSubject.hide()

    override val requiredFields: List<String> get() = requiredFieldsSubject.value ?: emptyList()

    override val hasDriverAttributes: Boolean get() = hasDriverAttributesSubject.value ?: false

    override val hasCarAttributes: Boolean get() = hasCarAttributesSubject.value ?: false

    override val useReferralSystem: Boolean get() = useReferralSystemSubject.value ?: false

    override val hasPhotoViews: Boolean get() = hasPhotoViewsSubject.value ?: false

    override val photoViewsCount: Int get() = photoViewsSubject.value ?: 0

    /**
     * Keeps each relationship entry whose id matches an attribute carrying the given scope, in the
     * order of allAttributes, and replaces its attributeRecord with the full one. Example:
     * allAttributes [A with scope driver, B with scope car] and driverAttributes [A', C] give a
     * driver list of [A' with A's record]. C is dropped because it has no match.
     */
    private fun fillDriverAndCarAttributes(allAttributes: List<CandidateAttribute>,
                                           driverAttributes: List<CandidateAttribute>,
                                           carAttributes: List<CandidateAttribute>) {
        val passDriverAttribues = allAttributes.filter {
            it.attributeRecord.scopes.contains("driver")
        }.mapNotNull { attribute ->
            driverAttributes.find { it.id == attribute.id }
                    ?.copy(attributeRecord = attribute.attributeRecord)
        }
        val passCarAttributes = allAttributes.filter {
            it.attributeRecord.scopes.contains("car")
        }.mapNotNull { attribute ->
            carAttributes.find { it.id == attribute.id }
                    ?.copy(attributeRecord = attribute.attributeRecord)
        }
        carAttributesSubject.onNext(passCarAttributes)
        driverAttributesSubject.onNext(passDriverAttribues)
    }

    /**
     * Returns CardDone when no required field of the card's type is blank, EmptyState when all of
     * them are blank, and CardWarning otherwise. blockingFirst returns at once because the
     * BehaviorSubject always holds a value, which is an empty list before settings load.
     */
    override fun getCardIsDone(data: CandidateData, item: CandidateItem): CardState {
        val requiredFields = requiredFieldsSubject.blockingFirst()
        val candidateValues = requiredFields.toCandidateMapValues(data)

        // A Driver item checks driverFields, and any other item checks carFields.
        val fieldsKey = when (item) {
            Driver -> driverFields
            else -> carFields
        }
        val requiredByType = fieldsKey.filter { requiredFields.contains(it) }
        val emptyFieldsByType = requiredByType.filter { candidateValues[it].isNullOrBlank() }
        // Example: with three required fields of this type, three blank gives EmptyState and one
        // blank gives CardWarning. With no required fields of the type, both lists are empty, so
        // the first branch yields CardDone.
        return when {
            emptyFieldsByType.isEmpty() -> CardDone
            requiredByType.size == emptyFieldsByType.size -> EmptyState
            else -> CardWarning
        }
    }

    /**
     * The file is read and Base64-encoded when this method is called, not when the Completable is
     * subscribed. requireNotNull throws IllegalArgumentException if the photo has no path.
     * Base64.DEFAULT output includes line breaks.
     */
    override fun sendPhotoInspection(token: String, candidatePhoto: CandidatePhoto): Completable {
        return networkApi.sendPhotoInspection(
                token, DataResponse(
                CandidatePhotoSend(
                        photoAttributes = CandidateSendAttributes(
                                sendPhoto = Base64.encodeToString(
                                        File(
                                                requireNotNull(
                                                        candidatePhoto.sendPhoto.path)
                                        ).readBytes(), Base64.DEFAULT)),
                        relationships = CandidateSendRelationShips(data = Data(
                                CandidateSendRelationShipsPhotoView(
                                        remotePhotoViewId = candidatePhoto.remotePhotoViewId))
                        )))
        )
    }

    /**
     * Returns only the model names from the API response for the given mark.
     */
    override fun getCarModels(mark: String): Single<List<String>> = networkApi.getCarModels(mark)
            .map { it.carModels }
}
