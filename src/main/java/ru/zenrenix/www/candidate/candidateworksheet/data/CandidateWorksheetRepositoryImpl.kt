/*
 * Builds the candidate worksheet's data from local database streams and a network-side source.
 * candidateData merges the newest car, driver and photo rows into one CandidateData.
 * candidateState pairs that with a state taken from the newest candidate info row and the photo
 * review counts. Both use combineLatest, so they emit only after every input has emitted once, and
 * again whenever any input changes. Car and driver card states are delegated to candidateSource,
 * while the photo card state is worked out here by comparing photo counts with the configured
 * number of photo views.
 */
package ru.zenrenix.www.candidate.candidateworksheet.data

import io.reactivex.Observable
import javax.inject.Inject
import ru.zenrenix.www.candidate.CandidateData
import ru.zenrenix.www.candidate.CandidateItem
import ru.zenrenix.www.candidate.CandidateNetworkSource
import ru.zenrenix.www.candidate.CardState
import ru.zenrenix.www.candidate.candidateworksheet.domain.CandidatePhotoInspection
import ru.zenrenix.www.candidate.candidateworksheet.domain.CandidateState
import ru.zenrenix.www.candidate.candidateworksheet.domain.CandidateStatus
import ru.zenrenix.www.candidate.utils.CandidateUtils
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateCarDao
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateDao
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateDriverDao
import ru.zenrenix.www.core.data.database.dao.candidate.CandidatePhotoDao
import ru.zenrenix.www.core.presentation.file.MediaStoreProvider

class CandidateWorksheetRepositoryImpl @Inject constructor(
    private val mediaStoreProvider: MediaStoreProvider,
    private val candidateDao: CandidateDao,
    private val candidateCarDao: CandidateCarDao,
    private val candidateDriverDao: CandidateDriverDao,
    private val candidatePhotoDao: CandidatePhotoDao,
    private val candidateSource: CandidateNetworkSource,
) : CandidateWorksheetRepository {
    /**
     * These flags and counts are read from candidateSource on each access and are not cached.
     */
    override val hasPhotoViews: Boolean
        get() = candidateSource.hasPhotoViews

    override val photoViewsCount: Int
        get() = candidateSource.photoViewsCount

    override val hasCarAttributes: Boolean
        get() = candidateSource.hasCarAttributes

    override val hasDriverAttributes: Boolean
        get() = candidateSource.hasDriverAttributes

    override val useReferralSystem: Boolean
        get() = candidateSource.useReferralSystem

    /**
     * Each get builds a new pipeline, which includes a fresh candidateData stream, so
     * allPhotoObservable is subscribed both here and inside candidateData.
     */
    override val candidateState: Observable<Pair<CandidateData, CandidateState>>
        get() = Observable.combineLatest(
            candidateDao.candidateInfoListObservable,
            candidatePhotoDao.allPhotoObservable,
            candidateSource.getIsResumedPhotoSending(),
            candidateData,
        ) { candidateList, photoList, isPhotoSendingInterruptByGivingPermissions, candidate ->
            val state = if (candidateList.isNotEmpty()) {
                // Status fields are plain strings compared with enum names. For example, three
                // WAITING_PHOTO rows and one ERROR row give counts of 3 and 1.
                val newPhotoCount = photoList.filter { it.status == CandidatePhotoInspection.WAITING_PHOTO.name }.size
                val rejectedPhotoCount = photoList.filter { it.status == CandidatePhotoInspection.ERROR.name }.size
                // Only the last row of the list is treated as the current candidate.
                candidateList.last().toCandidateState(newPhotoCount, rejectedPhotoCount, isPhotoSendingInterruptByGivingPermissions).copy()
            } else {
                // With no candidate rows, a default state is still paired with the data, so the
                // stream keeps emitting.
                CandidateState()
            }
            candidate to state
        }

    /**
     * The fourth stream's value is ignored. It only makes the data recompute when the configured
     * photo view count changes.
     */
    override val candidateData: Observable<CandidateData>
        get() = Observable.combineLatest(
            candidateCarDao.carListObservable,
            candidateDriverDao.driverListObservable,
            candidatePhotoDao.allPhotoObservable,
            candidateSource.photoViewsCountObservable,
        ) { carList, driverList, photoList, _ ->
            var result = CandidateData()
            // If all three lists are empty, the default CandidateData is emitted unchanged.
            if (carList.isNotEmpty() || driverList.isNotEmpty() || photoList.isNotEmpty()) {
                if (carList.isNotEmpty()) {
                    val car = carList.last()
                    // A blank production year becomes 0. Any other text that is not a number makes
                    // toInt throw, which ends the stream with an error.
                    result = result.copy(
                        carId = car.id,
                        carModel = car.model,
                        carMark = car.mark,
                        gosNumber = car.number,
                        carColor = car.color,
                        productionYear = car.productionYear.ifBlank { "0" }.toInt(),
                    )
                }

                if (driverList.isNotEmpty()) {
                    val driver = driverList.last()
                    val passport = buildString {
                        // The passport line is built only when number, issuer and date are all
                        // present, giving "number issuer date". Otherwise it stays empty.
                        if (driver.passNumber.isNotBlank() && driver.passIssue.isNotBlank() &&
                            driver.unixPassDate != 0
                        ) {
                            append(driver.passNumber)
                            append(" ")
                            append(driver.passIssue)
                            append(" ")
                            val unixPassDate = if (driver.unixPassDate == 0) {
                                ""
                            } else {
                                CandidateUtils.getDateStrFromUnix(driver.unixPassDate)
                            }
                            append(unixPassDate)
                        }
                    }

                    // A zero unix birthdate or license expiry maps to an empty string. Any other
                    // value is formatted by CandidateUtils.
                    result = result.copy(
                        driverId = driver.id,
                        fullName = driver.name,
                        city = driver.city,
                        phone = driver.phone,
                        address = driver.address,
                        birthdate = if (driver.unixBirthdate == 0) {
                            ""
                        } else {
                            CandidateUtils.getISO8601DateFromUnix(driver.unixBirthdate)
                        },
                        gender = driver.gender,
                        passport = passport,
                        driver_license = driver.driverLicense,
                        driver_license_type = driver.driverLicenseType,
                        driver_license_expire_date = if (driver.unixDriverLicenseExpireDate == 0) {
                            ""
                        } else {
                            CandidateUtils.getISO8601DateFromUnix(driver.unixDriverLicenseExpireDate)
                        },
                    )
                }

                if (photoList.isNotEmpty()) {
                    // Only photos with a file reference count: either the file still exists or the photo is already accepted
                    val photoCount = photoList.count { it.photo?.let { file -> mediaStoreProvider.isFileExist(file) || it.status == "COMPLETE" } == true }
                    result = result.copy(
                        photoCount = photoCount,
                    )
                }
            }
            result
        }

    /**
     * Car and driver card states come entirely from candidateSource.getCardIsDone, keyed by
     * CandidateItem.
     */
    override fun getCarDataState(data: CandidateData): CardState {
        return carDataIsNotEmpty(data)
    }

    override fun getDriverDataState(data: CandidateData): CardState {
        return driverDataIsNotEmpty(data)
    }

    private fun carDataIsNotEmpty(data: CandidateData): CardState {
        return candidateSource.getCardIsDone(data, CandidateItem.Car)
    }

    private fun driverDataIsNotEmpty(data: CandidateData): CardState {
        return candidateSource.getCardIsDone(data, CandidateItem.Driver)
    }

    /**
     * Branches are tested in order and the first match wins. Without photo views every case falls
     * through to EmptyState.
     */
    override fun getPhotoDataState(data: CandidateData, state: CandidateState): CardState {
        return when {
            // A full set wins over any status. For example, with 5 photo views and 5 counted
            // photos the card is done even if the status is Rejected. With 0 views and 0 photos it
            // is also done.
            hasPhotoViews && photoViewsCount == data.photoCount -> CardState.CardDone
            // Some photos present before any review status (for example 2 of 5 with status None)
            // gives a warning.
            hasPhotoViews && data.photoCount > 0 && state.status == CandidateStatus.None -> CardState.CardWarning

            hasPhotoViews && state.isDeleted -> CardState.CardWarning
            hasPhotoViews && state.status == CandidateStatus.Rejected -> CardState.CardWarning

            hasPhotoViews && state.status == CandidateStatus.New -> CardState.CardWarning
            hasPhotoViews && state.isDeleted -> CardState.CardWarning
            hasPhotoViews && state.status == CandidateStatus.Rejected -> CardState.CardWarning
            else -> CardState.EmptyState
        }
    }
}
