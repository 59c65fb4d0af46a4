/*
 * Contract of the photo step's data layer. It covers the camera permission, creating and deleting
 * the camera target, the list of photos to take, and storing or removing taken and prepared
 * photos. Reads and creations return Single; changes return Completable.
 */
package ru.zenrenix.www.candidate.candidatephoto.data

import android.net.Uri
import io.reactivex.Completable
import io.reactivex.Single
import ru.zenrenix.www.candidate.candidatephoto.domain.CandidatePhoto
import ru.zenrenix.www.candidate.candidatephoto.domain.CandidatePhotoState

interface CandidatePhotoRepository {

    fun isCameraPermissionsGranted(): Boolean

    /**
     * A new media store entry the camera writes the photo to.
     */
    fun createCameraUri(): Single<Uri>

    fun deleteCameraUri(cameraUri: Uri): Completable

    /**
     * The photos the settings ask for, with the photos already taken.
     */
    fun getPhotoInspections(): Single<List<CandidatePhoto>>

    fun createSendPhoto(photo: Uri): Single<Uri>

    /**
     * The Uri may be null, for example when no photo exists yet.
     */
    fun removePhoto(photo: Uri?): Completable

    /**
     * Stores the camera photo of the chosen photo inspection.
     */
    fun updatePhoto(state: CandidatePhotoState): Completable

    fun removeSendPhoto(sendPhoto: Uri?): Completable
}
