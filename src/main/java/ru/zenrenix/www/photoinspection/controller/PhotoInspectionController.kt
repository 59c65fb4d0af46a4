/*
 * Runs three Rx streams for as long as the controller lives, all started in onCreate. A new
 * camera-angles version triggers a request for the angles. The latest angles, plans and version
 * are merged into one list of rows that photoInspectionSync stores. The current user's queued rows
 * in the DAO are uploaded through photoInspectionSender strictly one after another, each moving
 * from IN_QUEUE to SENDING and then to COMPLETE or ERROR, while its progress is written to the
 * same row under the lock on this controller.
 */
package ru.zenrenix.www.photoinspection.controller

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.zenrenix.www.core.data.database.converter.DBPhotoInspectionStatus
import ru.zenrenix.www.core.data.database.converter.DBPhotoInspectionType
import ru.zenrenix.www.core.data.database.dao.PhotoInspectionDao
import ru.zenrenix.www.core.data.network.photoinspection.CameraAnglesResponse
import ru.zenrenix.www.core.data.network.photoinspection.PhotoInspectionNetwork
import ru.zenrenix.www.core.data.network.photoinspection.PhotoInspectionsResponse
import ru.zenrenix.www.core.data.usersource.UserSource
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.controller.BaseSimpleController

/**
 * Keeps the local photo inspections in step with the server's camera angles and plans, and
 * uploads the queued photos one at a time.
 */
class PhotoInspectionController @Inject constructor(
    private val userSource: UserSource,
    private val photoInspectionNetwork: PhotoInspectionNetwork,
    private val photoInspectionSync: PhotoInspectionSync,
    private val photoInspectionSender: PhotoInspectionSender,
    private val photoInspectionDao: PhotoInspectionDao
) : BaseSimpleController() {

    override fun onCreate() {
        // combineLatest emits only after each source has emitted, so startWith(0) lets a sync run
        // before any version arrives. In the queue stream, switchMap drops the old user's query
        // when the user changes, and concatMapCompletable waits for one upload to end before
        // taking the next list.
        disposeOnDestroy(
            // A newer version of the camera angles asks the server for the list.
            photoInspectionNetwork.observeCameraAnglesVersion()
                .observeOn(Schedulers.io())
                .filter { photoInspectionSync.isNewVersion(it) }
                .subscribeBy(
                    onError = LogUtils::error,
                    onNext = { photoInspectionNetwork.requestCameraAngles() }
                ),
            Observable.combineLatest(
                photoInspectionNetwork.observeCameraAngles(),
                photoInspectionNetwork.observePhotoInspections(),
                photoInspectionNetwork.observeCameraAnglesVersion().startWith(0)
            ) { cameraAngles, photoInspections, version -> version to toSyncList(cameraAngles, photoInspections) }
                .observeOn(Schedulers.io())
                .subscribeBy(
                    onError = LogUtils::error,
                    onNext = { (version, list) -> photoInspectionSync.sync(version, list) }
                ),
            // Each queued row is read again before sending, so a row already sent is skipped.
            userSource.observeUser()
                .switchMap { user -> photoInspectionDao.observePhotoInspections(listOf(DBPhotoInspectionStatus.IN_QUEUE), user.id) }
                .subscribeOn(Schedulers.io())
                .filter { it.isNotEmpty() }
                .concatMapCompletable { list -> sendPhotoInspection(list.first().id) }
                .subscribeBy(onError = LogUtils::error)
        )
    }

    /**
     * Plan rows for the plan angles and express rows for the express angles; an accepted angle is
     * no longer needed.
     */
    private fun toSyncList(
        cameraAngles: CameraAnglesResponse,
        photoInspections: PhotoInspectionsResponse
    ): List<PhotoInspectionSyncDto> {
        val userId = userSource.getUser().id
        // Maps angle names by remote id. An id without a name here yields no row, and for a
        // repeated remote id associate keeps the last name.
        val names = cameraAngles.cameraAngels.associate { it.remoteId to it.name }

        // Example: ids 3, 3 and 5 with 5 accepted and both named give two rows, 3 with isNeed true
        // and 5 with isNeed false.
        fun toDtoList(type: DBPhotoInspectionType, ids: List<Int>, acceptedIds: List<Int>) =
            ids.distinct().mapNotNull { remoteId ->
                names[remoteId]?.let { name ->
                    PhotoInspectionSyncDto(
                        type = type,
                        cameraAngle = name,
                        cameraAngleRemoteId = remoteId,
                        status = DBPhotoInspectionStatus.WAITING_PHOTO,
                        isNeed = remoteId !in acceptedIds,
                        userId = userId
                    )
                }
            }

        // Plan rows come first, then express rows; the same angle can appear in both.
        return toDtoList(DBPhotoInspectionType.PLAN, photoInspections.planCameraAngleIds, photoInspections.planCameraAngleAcceptedIds) +
                toDtoList(DBPhotoInspectionType.EXPRESS, photoInspections.expressCameraAngleIds, photoInspections.expressCameraAngleAcceptedIds)
    }

    /**
     * defer reads the row when the upload is subscribed, not when the list arrives. subscribeOn
     * runs that read and the status write on the io scheduler.
     */
    private fun sendPhotoInspection(id: Long): Completable = Completable.defer {
        val photoInspection = photoInspectionDao.getPhotoInspection(id)
        val photo = photoInspection.photo
        // Completing instead of failing keeps concatMapCompletable going to the next queued row.
        if (photoInspection.status != DBPhotoInspectionStatus.IN_QUEUE || photo == null) {
            return@defer Completable.complete()
        }

        // SENDING takes the row out of the IN_QUEUE query, and progress restarts at 0.
        photoInspectionDao.update(photoInspection.copy(status = DBPhotoInspectionStatus.SENDING, sendProgress = 0))

        // Each progress value re-reads the row and changes only sendProgress, so a status written
        // in the meantime is kept.
        val progressDisposable = photoInspectionSender.observeSendPhotoInspectionProgress()
            .observeOn(Schedulers.io())
            .subscribeBy(
                onError = LogUtils::error,
                onNext = { progress -> synchronized(this) { photoInspectionDao.update(photoInspectionDao.getPhotoInspection(id).copy(sendProgress = progress)) } }
            )

        // The type is sent as its enum ordinal, so reordering DBPhotoInspectionType changes the
        // number sent. Progress stops being written once the upload ends either way. After the row
        // is marked ERROR, onErrorComplete keeps a failed upload from ending the queue stream.
        photoInspectionSender.sendPhotoInspection(photoInspection.cameraAngleRemoteId, photoInspection.type.ordinal, photo)
            .observeOn(Schedulers.io())
            .doFinally { progressDisposable.dispose() }
            .doOnComplete { setStatus(id, DBPhotoInspectionStatus.COMPLETE) }
            .doOnError { error ->
                LogUtils.error(error)
                setStatus(id, DBPhotoInspectionStatus.ERROR)
            }
            .onErrorComplete()
    }
        .subscribeOn(Schedulers.io())

    // Progress and status are each read and written under one lock, so neither write puts back a
    // row read before the other.
    private fun setStatus(id: Long, status: DBPhotoInspectionStatus) = synchronized(this) {
        photoInspectionDao.update(photoInspectionDao.getPhotoInspection(id).copy(status = status))
    }
}
