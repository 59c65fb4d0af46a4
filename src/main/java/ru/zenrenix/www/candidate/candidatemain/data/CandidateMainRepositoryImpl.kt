/*
 * Backs the candidate main screen by merging the local candidate, car, driver, attribute and photo
 * tables with the network source into observable state. It also uploads the worksheet and photo
 * inspections, and writes server status back into the database and preferences. getCandidateState
 * reads the newest local candidate row; once that row has a token and a positive remote id and is
 * not deleted, it switches to the polling stream from getCandidateRemoteDataObservable.
 * sendCandidate replaces the stored candidate row with the server's response and returns the
 * remote id and token. Several flags come straight from candidateSource, and getSheets uses them
 * to decide which worksheet steps exist.
 */
package ru.zenrenix.www.candidate.candidatemain.data

import android.content.Context
import android.net.Uri

import com.google.gson.Gson

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.io.File

import javax.inject.Inject

import retrofit2.HttpException

import ru.zenrenix.www.candidate.CandidateAttribute
import ru.zenrenix.www.candidate.CandidateCrewGroup
import ru.zenrenix.www.candidate.CandidateData
import ru.zenrenix.www.candidate.CandidateItem
import ru.zenrenix.www.candidate.CandidateNetworkSource
import ru.zenrenix.www.candidate.CandidateRelationships
import ru.zenrenix.www.candidate.DataResponse
import ru.zenrenix.www.candidate.NewCandidateSend
import ru.zenrenix.www.candidate.R
import ru.zenrenix.www.candidate.candidatemain.domain.CandidatePhoto
import ru.zenrenix.www.candidate.candidatemain.domain.CandidatePhotoInspection
import ru.zenrenix.www.candidate.candidatemain.domain.CandidateState
import ru.zenrenix.www.candidate.candidatemain.domain.CandidateStatus
import ru.zenrenix.www.candidate.candidatemain.domain.CandidateWorksheet
import ru.zenrenix.www.candidate.candidatemain.domain.CarSheet
import ru.zenrenix.www.candidate.candidatemain.domain.DriverSheet
import ru.zenrenix.www.candidate.candidatemain.domain.PhotoInspectionStatus
import ru.zenrenix.www.candidate.candidatemain.domain.PhotoSheet
import ru.zenrenix.www.candidate.utils.CandidateUtils
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateCarAttributesDao
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateCarDao
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateDao
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateDriverAttributesDao
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateDriverDao
import ru.zenrenix.www.core.data.database.dao.candidate.CandidatePhotoDao
import ru.zenrenix.www.core.data.database.entity.candidate.CandidateCarEntity
import ru.zenrenix.www.core.data.database.entity.candidate.CandidateDriverEntity
import ru.zenrenix.www.core.data.database.entity.candidate.CandidateEntity
import ru.zenrenix.www.core.data.database.entity.candidate.CandidatePhotoEntity
import ru.zenrenix.www.core.data.preferences.AppPreference
import ru.zenrenix.www.core.presentation.extensions.copyImage
import ru.zenrenix.www.core.presentation.extensions.deleteIfExist
import ru.zenrenix.www.core.presentation.extensions.calcImageWidthHeight
import ru.zenrenix.www.core.presentation.file.MediaStoreProvider

class CandidateMainRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val mediaStoreProvider: MediaStoreProvider,
    private val candidateSource: CandidateNetworkSource,
    private val candidateDao: CandidateDao,
    private val candidateCarDao: CandidateCarDao,
    private val candidateDriverDao: CandidateDriverDao,
    private val candidateDriverAttributesDao: CandidateDriverAttributesDao,
    private val candidateCarAttributesDao: CandidateCarAttributesDao,
    private val candidatePhotoDao: CandidatePhotoDao,
    private val appPreference: AppPreference,
) : CandidateMainRepository {

    /**
     * A getter, so candidateSource is asked again on every access and hasPassport and hasLicense
     * always see the current list.
     */
    private val requiredFields get() = candidateSource.requiredFields

    /**
     * The boolean comes from resources, so its value follows the device configuration qualifiers
     * that select the resource.
     */
    override fun isTablet(): Boolean {
        return context.resources.getBoolean(R.bool.isTablet)
    }

    /**
     * True only when destination equals CANDIDATE_WORKSHEET_ID.
     */
    override fun isWorksheet(destination: Int): Boolean = destination == CANDIDATE_WORKSHEET_ID

    override val hasPhotoViews: Boolean
        get() = candidateSource.hasPhotoViews

    override fun getPhotoViewsCount(): Int {
        return candidateSource.photoViewsCount
    }

    override val useReferralSystem: Boolean
        get() = candidateSource.useReferralSystem

    /**
     * combineLatest emits only after each of the three sources has emitted at least once, then
     * again whenever any of them changes.
     */
    override fun getCandidateState(): Observable<CandidateState> {
        return Observable.combineLatest(
            candidateDao.candidateInfoListObservable,
            candidatePhotoDao.allPhotoObservable.distinctUntilChanged(),
            candidateSource.photoViewsCountObservable
        ) { candidateList, photoList, photoViewsCount ->
            if (candidateList.isEmpty()) {
                // With no local candidate row, a default CandidateState is emitted.
                CandidateState()
            } else {
                // Counts are taken over all photo rows; for example, statuses WAITING_PHOTO,
                // WAITING_PHOTO, ERROR and one other give 2 waiting and 1 error.
                val photoWaiting = photoList.filter { it.status == CandidatePhotoInspection.WAITING_PHOTO.name }.size
                val photoError = photoList.filter { it.status == CandidatePhotoInspection.ERROR.name }.size

                // The last row is taken as the current candidate; sendCandidate deletes all rows
                // before inserting, so normally only one exists.
                candidateList.last().toCandidateState(
                    photoWaiting,
                    photoError
                )
            }
        }.flatMap { localState ->
            if (localState.token.isNotBlank() && localState.remoteId > 0 && !localState.isDeleted) {
                getCandidateRemoteDataObservable(localState.token, localState.remoteId).map {
                    // Status and credentials come from the server, while the deletion flag and
                    // photo counts are overwritten with the local snapshot's values.
                    it.copy(isDeleted = localState.isDeleted, waitingPhotoCount = localState.waitingPhotoCount, errorPhotoCount = localState.errorPhotoCount)
                }
            } else {
                Observable.just(localState)
            }
        }
    }

    override fun setIsResumedPhotoSending(resume: Boolean) {
        candidateSource.setIsResumedPhotoSending(resume)
    }

    /**
     * Discards the settings value and reports only completion or error.
     */
    override fun getSettings(): Completable = candidateSource.settings.ignoreElement()

    override fun getCandidateRemoteDataObservable(token: String, remoteCandidateId: Int): Observable<CandidateState> {
        // Each timer tick yields a server response that is mapped to a state and mirrored into
        // local storage before it is emitted.
        return candidateSource.getCandidateRemoteDataAsTimer(token, remoteCandidateId.toString())
            .map {
                val result = it.data.toCandidateState()
                // A confirmed candidate becomes a driver: the remote driver id is stored as login,
                // and the password is stored as a hash when newPassword is present or through the
                // legacy setter when it is blank.
                if (result.status == CandidateStatus.Confirmed) {
                    appPreference.setLogin(result.remoteDriverId.toString())

                    if (result.newPassword.isBlank()) {
                        appPreference.setCandidatePasswordLegacy(result.password)
                    } else {
                        appPreference.setPasswordHash(result.password, result.newPassword)
                    }

                    appPreference.setCandidateId(result.remoteId)
                } else if (result.status == CandidateStatus.Deleted || result.status == CandidateStatus.Rejected) {
                    // A deleted or rejected candidate has its photo status reset to WAITING_PHOTO
                    // through the one-argument updatePhotoStatus.
                    candidatePhotoDao.updatePhotoStatus(CandidatePhotoInspection.WAITING_PHOTO.name)
                }

                // This database read runs synchronously on whatever thread delivers the timer
                // emission.
                val candidate = candidateDao.getCandidateByRemoteId(remoteCandidateId)

                // The stored state and deletion flag are converted to a status and compared with
                // the server status, so a poll that reports an unchanged status causes no database
                // write.
                if (toCandidateStatus(candidate.state, candidate.isDeleted == 1.toByte()) != it.data.toCandidateState().status) {
                    candidateDao.update(
                        candidate.copy(
                            state = it.data.newDriver["state"]?.asString ?: "",
                            rejectionReason = result.rejectionText,
                            isDeleted = (if (result.isDeleted) 1 else 0).toByte(),
                            remoteDriverId = result.remoteDriverId,
                            remoteDriverPassword = result.password,
                            remoteDriverNewPassword = result.newPassword
                        )
                    )
                }

                result
            }
            .doOnError {
                // This runs before onErrorResumeNext, so after a 401 the row already has isDeleted
                // = 1 when the fallback below reads it again.
                if (it is HttpException && it.code() == 401) {
                    candidatePhotoDao.updatePhotoStatus(CandidatePhotoInspection.WAITING_PHOTO.name)
                    val candidate = candidateDao.getCandidateByRemoteId(remoteCandidateId)
                    candidateDao.update(candidate.copy(isDeleted = 1))
                }
            }
            .onErrorResumeNext(io.reactivex.functions.Function<Throwable, Observable<CandidateState>> {
                // Any error, not only 401, is replaced by one state built from the stored row with
                // zero photo counts; the stream then completes, which ends polling for this
                // subscription.
                var candidate = candidateDao.getCandidateByRemoteId(remoteCandidateId)
                if (it is HttpException && it.code() == 401 && candidate.isDeleted != 1.toByte()) {
                    candidatePhotoDao.updatePhotoStatus(CandidatePhotoInspection.WAITING_PHOTO.name)
                    candidate = candidate.copy(isDeleted = 1)
                    candidateDao.update(candidate)
                }
                Observable.just(candidate.toCandidateState(0, 0))
            })
    }

    /**
     * All three checks must pass; for example, completed car and driver cards with 4 existing
     * photos against photoViewsCount 5 give false.
     */
    override fun getWorksheetIsDone(data: CandidateData): Boolean {
        return carDataIsNotEmpty(data)
                && driverDataIsNotEmpty(data)
                && data.photoCount == candidateSource.photoViewsCount
    }

    override fun sendCandidate(
        crewGroup: Int,
        candidateData: CandidateData
    ): Single<Pair<Int, String>> {
        // The map yields a Single that is flattened by flatMap, so attribute relationships are
        // read on the io scheduler first and createCandidate runs with them.
        return getRelationships(candidateData).map { relationships ->
            candidateSource.createCandidate(buildCandidate(crewGroup, candidateData, relationships))
                .map {
                    val candidateState = it.data.toCandidateState()
                    // Deleting before inserting keeps exactly one candidate row, the one that
                    // getCandidateState reads with last().
                    candidateDao.deleteAll()
                    candidateDao.insert(
                        CandidateEntity(
                            remoteId = candidateState.remoteId,
                            token = candidateState.token,
                            state = it.data.newDriver["state"]?.asString ?: "",
                            isDeleted = (if (candidateState.isDeleted) 1 else 0).toByte(),
                            driverId = candidateData.driverId,
                            carId = candidateData.carId
                        )
                    )

                    // The caller receives the server-assigned remote id and token, which the
                    // remote polling and sendPhotoInspections take.
                    Pair(candidateState.remoteId, candidateState.token)
                }
        }.flatMap { it }
    }

    private fun buildCandidate(
        crewGroup: Int,
        candidateData: CandidateData,
        relationships: CandidateRelationships,
    ): NewCandidateSend {
        // jsonObj is the tree that is sent; a second tree supplies the keys below, so removing
        // entries from jsonObj never alters the key set being iterated.
        val jsonObj = Gson().toJsonTree(candidateData).asJsonObject

        // Only required fields and the referral code are sent
        val requiredFields = candidateSource.requiredFields
        Gson().toJsonTree(candidateData).asJsonObject?.let { candidateJson ->
            candidateJson.keySet().forEach {
                // A key is kept only if it is in requiredFields or is "id" or "referral_code"; for
                // example, keys city, phone, id and referral_code with requiredFields containing
                // only city leave city, id and referral_code.
                if (!requiredFields.contains(it) && it != "id" && it != "referral_code") {
                    jsonObj.remove(it)
                }
            }
            // "id" survives the loop but is removed here because NewCandidateSend carries it in
            // its own field.
            jsonObj.remove("id")
        }

        // The crew group relationship is added only for a positive crewGroup; zero or negative
        // sends only the attribute relationships.
        return NewCandidateSend(
            id = candidateData.id,
            data = jsonObj,
            relationships = if (crewGroup > 0)
                relationships.copy(
                    crewGroup = DataResponse(
                        CandidateCrewGroup(
                            id = crewGroup
                        )
                    )
                )
            else relationships
        )
    }

    /**
     * waitingPhoto is read once, when this method is called rather than when the Completable is
     * subscribed. concatMapCompletable uploads photos one at a time in list order, and the first
     * failing photo ends the whole Completable with an error.
     */
    override fun sendPhotoInspections(token: String): Completable {
        return Observable.just(candidatePhotoDao.waitingPhoto)
            .flatMapIterable { it }
            .concatMapCompletable { photoEntity: CandidatePhotoEntity ->
                Single.fromCallable {
                    // A photo row without a URI throws here, and the error handler below then
                    // marks that photo ERROR.
                    val photo = requireNotNull(photoEntity.photo)
                    val createdSendPhoto = createSendPhoto(photo)
                    createdSendPhoto
                }.observeOn(Schedulers.io())
                    .flatMapCompletable { createdSendPhoto ->
                        candidateSource.sendPhotoInspection(
                            token,
                            CandidatePhoto(createdSendPhoto, photoEntity.remoteId)
                        ).andThen(
                            Completable.fromAction {
                                // A photo is marked COMPLETE only after its upload succeeds, and
                                // the temporary scaled copy is deleted after that.
                                candidatePhotoDao.updatePhotoStatus(PhotoInspectionStatus.COMPLETE.name, photoEntity.remoteId)
                            }
                        ).andThen(removeSendPhoto(createdSendPhoto))
                    }
                    .doOnError {
                        // On failure, only the photo being processed is set to ERROR, by its
                        // remote id.
                        candidatePhotoDao.updatePhotoStatus(PhotoInspectionStatus.ERROR.name, photoEntity.remoteId)
                    }
            }
    }

    private fun createSendPhoto(photo: Uri): Uri {
        // Target dimensions are computed from the source image, bounded by maxPhotoSize.
        val (width, height) = mediaStoreProvider.calcImageWidthHeight(photo, candidateSource.maxPhotoSize)
        val outputDirPath = getCacheDirectoryPhotoInspection()
        // The file name is the current time in milliseconds with a .jpeg extension.
        val photoFileName = "%s.jpeg".format(System.currentTimeMillis())
        val photoPath = "$outputDirPath/$photoFileName"
        context.copyImage(photo, width, height, photoPath)
        return Uri.fromFile(File(photoPath))
    }

    private fun getRelationships(candidateData: CandidateData): Single<CandidateRelationships> {
        // Database and attribute reads happen inside fromCallable, so they run on the io scheduler
        // at subscription time.
        return Single.fromCallable {
            val candidateDriverAttributeEntities = candidateDriverAttributesDao.getDriverAttributes(candidateData.driverId)
            val candidateCarAttributeEntities = candidateCarAttributesDao.getCarAttributes(candidateData.carId)
            val remoteAttributeEntities = candidateSource.attributes
            val carAttributes = mutableListOf<CandidateAttribute>()
            val driverAttributes = mutableListOf<CandidateAttribute>()

            // The order follows the remote attribute list; for each remote attribute, the first
            // local car or driver attribute with boolValue 1 and a matching remoteAttributeId is
            // added, and attributes that are not set are left out.
            remoteAttributeEntities.forEach { remoteAttributeEntity ->
                candidateCarAttributeEntities.filter { it.boolValue == 1.toByte() }.find { it.remoteAttributeId == remoteAttributeEntity.id }?.let {
                    carAttributes.add(it.toCandidateAttribute("car_attributes", remoteAttributeEntity.attributeRecord))
                }

                candidateDriverAttributeEntities.filter { it.boolValue == 1.toByte() }.find { it.remoteAttributeId == remoteAttributeEntity.id }?.let {
                    driverAttributes.add(it.toCandidateAttribute("driver_attributes", remoteAttributeEntity.attributeRecord))
                }
            }

            CandidateRelationships(
                carAttributes = DataResponse(carAttributes),
                driverAttributes = DataResponse(driverAttributes)
            )
        }.subscribeOn(Schedulers.io())
    }

    private val hasCarAttributes get() = candidateSource.hasCarAttributes

    private val hasDriverAttributes get() = candidateSource.hasDriverAttributes

    private val hasPassport get() = requiredFields.contains("passport")

    /**
     * Any one of the three license fields being required is enough to show the license step.
     */
    private val hasLicense get() = requiredFields.run {
        contains("driver_license") || contains("driver_license_type") || contains("driver_license_expire_date")
    }

    /**
     * The step order is fixed: personal data, then passport, license and driver attributes when
     * enabled, then car, car attributes, and photo inspection when enabled. Personal data and car
     * are always present.
     */
    override fun getSheets(): List<CandidateWorksheet> {
        val worksheets = mutableListOf<CandidateWorksheet>()

        with(worksheets) {
            add(DriverSheet.PersonalData)
            if (hasPassport) add(DriverSheet.Passport)
            if (hasLicense) add(DriverSheet.DriverLicense)
            if (hasDriverAttributes) add(DriverSheet.Attributes)
            add(CarSheet.Car)
            if (hasCarAttributes) add(CarSheet.Attributes)
            if (hasPhotoViews) add(PhotoSheet.PhotoInspection)
        }

        return worksheets
    }

    private fun carDataIsNotEmpty(data: CandidateData): Boolean {
        // A blank car mark returns false without asking the source whether the card is done.
        return if (data.carMark.isBlank()) false else candidateSource.getCardIsDone(data, CandidateItem.Car).isDone
    }

    private fun driverDataIsNotEmpty(data: CandidateData): Boolean {
        // A blank full name returns false without asking the source whether the card is done.
        return if (data.fullName.isBlank()) false else candidateSource.getCardIsDone(data, CandidateItem.Driver).isDone
    }

    private fun getCacheDirectoryPhotoInspection(): String {
        // The directory is created once under the app cache; if it is missing and mkdir fails,
        // IllegalStateException is thrown and fails the photo being prepared.
        val cacheDirectory = File(context.cacheDir.path + "/photoinspection")
        return when {
            cacheDirectory.exists() -> cacheDirectory.path
            cacheDirectory.mkdir() -> cacheDirectory.path
            else -> throw IllegalStateException()
        }
    }

    private fun removeSendPhoto(sendPhoto: Uri?): Completable {
        return Completable.fromAction {
            // A null URI or path makes this a no-op, as does a file that is already gone.
            sendPhoto?.path?.let { File(it).deleteIfExist() }
        }
    }

    override fun getCandidateData(): Observable<CandidateData> {
        // Only the last car row and the last driver row are used; combineLatest waits until all
        // three tables have emitted.
        return Observable.combineLatest(
            candidateCarDao.carListObservable,
            candidateDriverDao.driverListObservable,
            candidatePhotoDao.allPhotoObservable
        ) { cars: List<CandidateCarEntity>, drivers: List<CandidateDriverEntity>, photos: List<CandidatePhotoEntity> ->
            var candidateData = CandidateData()

            if (cars.isNotEmpty() || drivers.isNotEmpty() || photos.isNotEmpty()) {
                if (cars.isNotEmpty()) {
                    candidateData = candidateData.copy(
                        carId = cars.last().id,
                        carMark = cars.last().mark,
                        carModel = cars.last().model,
                        productionYear = if (cars.last().productionYear.isBlank()) 0 else cars.last().productionYear.toInt(),
                        carColor = cars.last().color,
                        gosNumber = cars.last().number
                    )
                }

                if (drivers.isNotEmpty()) {
                    val passport = StringBuilder()
                    // The passport text is built only when number, issue and date are all set, as
                    // number, issue and formatted date separated by single spaces; otherwise it
                    // stays empty.
                    if (drivers.last().passNumber.isNotBlank() && drivers.last().passIssue.isNotBlank() && drivers.last().unixPassDate != 0) {
                        passport.append(drivers.last().passNumber)
                        passport.append(" ")
                        passport.append(drivers.last().passIssue)
                        passport.append(" ")
                        passport.append(
                            if (drivers.last().unixPassDate == 0) ""
                            else CandidateUtils.getDateStrFromUnix(drivers.last().unixPassDate)
                        )
                    }

                    candidateData = candidateData.copy(
                        driverId = drivers.last().id,
                        fullName = drivers.last().name,
                        city = drivers.last().city,
                        phone = drivers.last().phone,
                        address = drivers.last().address,
                        birthdate = if (drivers.last().unixBirthdate == 0) "" else CandidateUtils.getISO8601DateFromUnix(drivers.last().unixBirthdate),
                        gender = drivers.last().gender,
                        passport = passport.toString(),
                        driver_license = drivers.last().driverLicense,
                        driver_license_type = drivers.last().driverLicenseType,
                        driver_license_expire_date = if (drivers.last().unixDriverLicenseExpireDate == 0) "" else CandidateUtils.getISO8601DateFromUnix(
                            drivers.last().unixDriverLicenseExpireDate
                        ),
                        referralCode = drivers.last().referralCode
                    )
                }

                if (photos.isNotEmpty()) {
                    candidateData = candidateData.copy(
                        photoCount = photos.filter {
                            it.photo?.let { photo ->
                                mediaStoreProvider.isFileExist(photo)
                            } ?: false
                        }.size
                    )
                }
            }

            candidateData
        }
    }

    /**
     * Emits pairs of existing photo count and required count; for example, 3 existing photo files
     * with 5 required views give (3, 5).
     */
    override fun getPhotoObservable(): Observable<Pair<Int, Int>> {
        return Observable.combineLatest(
            candidatePhotoDao.allPhotoObservable,
            candidateSource.photoViewsCountObservable
        ) { photos, photoViewsCount ->
            if (photos.isEmpty()) 0 to photoViewsCount
            else {
                // The same existence filter as getCandidateData is used, so rows with a missing
                // file or a null URI are not counted.
                photos.filter {
                    it.photo?.let { photo ->
                        mediaStoreProvider.isFileExist(photo)
                    } ?: false
                }.size to photoViewsCount
            }
        }
    }

    override fun setCandidateStartedWork(value: Boolean) {
        // The flag is only written to preferences.
        appPreference.setCandidateStartedWork(value)
    }
}
