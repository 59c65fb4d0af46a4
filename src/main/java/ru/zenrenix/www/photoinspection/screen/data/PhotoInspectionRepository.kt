/*
 * Data contract of the photo inspection screen: it streams the inspections, stores a taken photo
 * by its camera uri, hands chosen rows on for sending, and manages the camera permission check and
 * the uri the camera writes to.
 */
package ru.zenrenix.www.photoinspection.screen.data

import android.net.Uri
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.zenrenix.www.photoinspection.screen.domain.PhotoInspection

interface PhotoInspectionRepository {

    /**
     * The answer arrives through observePhotoInspections once the controller has synced it.
     */
    fun requestCameraAngles()

    fun observePhotoInspections(): Observable<List<PhotoInspection>>

    fun setPhotoInspectionPhoto(photoInspectionId: Long, cameraUri: Uri): Completable

    fun sendPhotoInspections(photoInspectionIds: List<Long>): Completable

    fun isCameraPermissionsGranted(): Boolean

    /**
     * A new media store entry for the camera to write to.
     */
    fun getCameraUri(): Single<Uri>

    fun deleteCameraUri(cameraUri: Uri): Completable
}
