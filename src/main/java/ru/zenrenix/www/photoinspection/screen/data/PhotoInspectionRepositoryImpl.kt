/*
 * Stores and reads photo inspections for the current user by combining a local DAO, a media store
 * helper and a network client. observePhotoInspections streams DAO rows, drops hidden plan rows
 * and maps them to domain objects. The camera flow is getCameraUri to create a media entry, then
 * setPhotoInspectionPhoto to attach it, or deleteCameraUri to discard it. sendPhotoInspections
 * then marks attached rows as queued.
 */
package ru.zenrenix.www.photoinspection.screen.data

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build

import androidx.core.content.ContextCompat

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject

import ru.zenrenix.www.core.data.database.converter.DBPhotoInspectionStatus
import ru.zenrenix.www.core.data.database.converter.DBPhotoInspectionType
import ru.zenrenix.www.core.data.database.dao.PhotoInspectionDao
import ru.zenrenix.www.core.data.network.photoinspection.PhotoInspectionNetwork
import ru.zenrenix.www.core.data.usersource.UserSource
import ru.zenrenix.www.core.presentation.file.MediaStoreProvider
import ru.zenrenix.www.core.presentation.file.MediaType
import ru.zenrenix.www.photoinspection.screen.domain.PhotoInspection
import ru.zenrenix.www.photoinspection.screen.presentation.PhotoInspectionPresentationModule.IsShowWaitPlan

class PhotoInspectionRepositoryImpl @Inject constructor(
    userSource: UserSource,
    @ApplicationContext private val context: Context,
    @IsShowWaitPlan private val isShowWaitPlan: Boolean,
    private val mediaStoreProvider: MediaStoreProvider,
    private val photoInspectionDao: PhotoInspectionDao,
    private val photoInspectionNetwork: PhotoInspectionNetwork
) :
    PhotoInspectionRepository {

    /**
     * Read once at construction, so a later change of user is not seen; only
     * observePhotoInspections is scoped by it, while the id-based lookups below are not.
     */
    private val userId = userSource.getUser().id

    override fun requestCameraAngles() {
        photoInspectionNetwork.requestCameraAngles()
    }

    override fun observePhotoInspections(): Observable<List<PhotoInspection>> {
        return photoInspectionDao.observePhotoInspections(userId)
            .map { photoInspections ->
                photoInspections.filter {
                    // PLAN rows survive only if isShowWaitPlan is set or the row has isNeed; for
                    // example, with isShowWaitPlan false, a PLAN row with isNeed false is dropped,
                    // while EXPRESS rows always pass.
                    when (it.type) {
                        DBPhotoInspectionType.PLAN -> isShowWaitPlan || it.isNeed
                        DBPhotoInspectionType.EXPRESS -> true
                    }
                }
            }
            .map { photoInspections -> photoInspections.map { it.toPhotoInspection() } }
    }

    override fun setPhotoInspectionPhoto(photoInspectionId: Long, cameraUri: Uri): Completable {
        return Completable
            .fromAction {
                // If no row has this id, the Completable completes without updating or deleting
                // anything.
                val photoInspection = photoInspectionDao.getPhotoInspection(photoInspectionId)
                if (photoInspection != null) {
                    photoInspectionDao.update(
                        photoInspection.copy(
                            photo = cameraUri,
                            status = DBPhotoInspectionStatus.WAITING_SEND
                        )
                    )
                    // Uses the photo from before the copy, so the replaced file is removed only
                    // after the row already points to cameraUri; a failing delete errors the
                    // Completable but leaves the update in place.
                    photoInspection.photo?.also {
                        mediaStoreProvider.delete(it)
                    }
                }
            }
    }

    override fun sendPhotoInspections(photoInspectionIds: List<Long>): Completable {
        return Completable.fromAction {
            // Ids with no row are skipped, and every found row becomes IN_QUEUE whatever its
            // current status.
            val photoInspections = photoInspectionDao.getPhotoInspections(photoInspectionIds)
                .map { it.copy(status = DBPhotoInspectionStatus.IN_QUEUE) }

            // An empty result, from an empty id list or ids with no rows, skips the DAO update
            // call.
            if (photoInspections.isNotEmpty()) {
                photoInspectionDao.update(photoInspections)
            }
        }
    }

    override fun isCameraPermissionsGranted(): Boolean {
        // From Q on only CAMERA is checked; below Q, WRITE_EXTERNAL_STORAGE is also required,
        // because the camera target is a shared media entry created by insertForCamera.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) ==
                    PackageManager.PERMISSION_GRANTED
        }
    }

    override fun getCameraUri(): Single<Uri> {
        // Deferred, so each subscription inserts a new media entry rather than reusing one.
        return Single.fromCallable {
            insertForCamera()
        }
    }

    private fun insertForCamera(): Uri {
        val mediaType = MediaType.IMAGE
        // The name is the current time in milliseconds, e.g. 1700000000000 gives
        // "1700000000000.jpeg", so two calls in the same millisecond produce the same name.
        val photoName = String.format(PHOTO_FILE_NAME_FORMAT, System.currentTimeMillis())
        // A null from insert throws IllegalArgumentException, which Single.fromCallable delivers
        // as onError.
        return requireNotNull(mediaStoreProvider.insert(mediaType, photoName, DIRECTORY_PHOTO_INSPECTION))
    }

    override fun deleteCameraUri(cameraUri: Uri): Completable {
        // Removes a camera entry that was never attached to a row through setPhotoInspectionPhoto.
        return Completable.fromAction {
            mediaStoreProvider.delete(cameraUri)
        }
    }
}
