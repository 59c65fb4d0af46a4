/*
 * Keeps the photo inspection list in step between the network source and the local photo table,
 * and manages camera image URIs in the media store. getPhotoInspections fetches remote entries,
 * prunes and fills local rows, and attaches locally saved photos whose files still exist.
 * createCameraUri provides an output URI, updatePhoto records it against a camera angle's row, and
 * the remove and delete methods clean up files. Work is wrapped in Rx types, so nothing runs until
 * subscription.
 */
package ru.zenrenix.www.candidate.candidatephoto.data

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Completable
import io.reactivex.Single
import java.io.File
import javax.inject.Inject
import ru.zenrenix.www.candidate.candidatephoto.data.networksource.CandidatePhotoNetworkSource
import ru.zenrenix.www.candidate.candidatephoto.domain.CandidatePhoto
import ru.zenrenix.www.candidate.candidatephoto.domain.CandidatePhotoState
import ru.zenrenix.www.core.data.database.dao.candidate.CandidatePhotoDao
import ru.zenrenix.www.core.data.database.entity.candidate.CandidatePhotoEntity
import ru.zenrenix.www.core.presentation.extensions.deleteIfExist
import ru.zenrenix.www.core.presentation.extensions.replace
import ru.zenrenix.www.core.presentation.file.MediaStoreProvider
import ru.zenrenix.www.core.presentation.file.MediaType

class CandidatePhotoRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val mediaStoreProvider: MediaStoreProvider,
    private val networkSource: CandidatePhotoNetworkSource,
    private val candidatePhotoDao: CandidatePhotoDao
) : CandidatePhotoRepository {

    override fun isCameraPermissionsGranted(): Boolean {
        // From Android Q onward only the camera permission is required; older versions also need
        // external storage write access.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        }
    }

    override fun createCameraUri(): Single<Uri> {
        // The media store entry is created on subscription, named by the current millisecond count
        // (for example 12345.jpeg) in the photoinspection directory.
        return Single.fromCallable {
            mediaStoreProvider.insert(
                mediaType = MediaType.IMAGE,
                fileName = String.format("%s.jpeg", System.currentTimeMillis()),
                directoryName = "photoinspection"
            )
        }
    }

    override fun deleteCameraUri(cameraUri: Uri): Completable {
        return Completable.fromAction { mediaStoreProvider.delete(cameraUri) }
    }

    override fun getPhotoInspections(): Single<List<CandidatePhoto>> {
        // The local merge runs inside map, so it happens on whatever scheduler delivers the
        // network result.
        return networkSource.getPhotoInspections()
            .map {
                val localList = ArrayList<CandidatePhoto>()
                val localPhotos: List<CandidatePhotoEntity> = candidatePhotoDao.getAllPhoto()

                if (localPhotos.isNotEmpty()) {
                    // Drop local entries that are no longer present in the remote list
                    for (localPhoto in localPhotos) {
                        // A local row is deleted when no remote item has a camera angle id equal
                        // to its remoteId; for remote ids {1,2} and local remoteIds {2,3}, only 3
                        // is removed.
                        if (it.firstOrNull { photo -> photo.cameraAngle.id == localPhoto.remoteId } == null) {
                            candidatePhotoDao.delete(localPhoto)
                        }
                    }

                    // The table is reread after deletions so the lookups below see only surviving
                    // rows.
                    val newLocalPhotos = candidatePhotoDao.getAllPhoto()

                    // Attach locally stored photos that still exist, store new remote entries
                    for (i in it.indices) {
                        // Local rows are matched to remote entries by camera angle id, not by the
                        // entry's own id.
                        val photoLocal = newLocalPhotos.firstOrNull { photo -> photo.remoteId == it[i].cameraAngle.id }

                        if (photoLocal != null) {
                            val localPhotoUri = photoLocal.photo
                            if (localPhotoUri != null) {
                                // A stored URI is used only if its file still exists; otherwise
                                // the remote entry is returned unchanged.
                                if (mediaStoreProvider.isFileExist(localPhotoUri)) {
                                    localList.add(it.replace({ candidatePhoto -> candidatePhoto.id == it[i].id }, { photo -> photo.copy(photo = photoLocal.photo) })[i])
                                } else {
                                    localList.add(it[i])
                                }
                            } else {
                                localList.add(it[i])
                            }
                        } else {
                            // A remote entry with no local row gets a new row, without a photo.
                            candidatePhotoDao.insert(it[i].toCandidatePhotoEntity())
                            localList.add(it[i])
                        }
                    }
                } else {
                    // With an empty table, every remote entry is stored and returned as is.
                    for (photoInspection in it) {
                        candidatePhotoDao.insert(photoInspection.toCandidatePhotoEntity())
                    }
                    localList.addAll(it)
                }

                // Every returned item is marked as sent.
                localList.map { photoInspection -> photoInspection.copy(isSent = true) }
            }
    }

    override fun createSendPhoto(photo: Uri): Single<Uri> {
        return networkSource.createSendPhoto(photo)
    }

    override fun removePhoto(photo: Uri?): Completable {
        return Completable.fromAction {
            if (photo != null) {
                if (mediaStoreProvider.isFileExist(photo)) {
                    mediaStoreProvider.delete(photo)
                }
            }
        }
    }

    override fun updatePhoto(state: CandidatePhotoState): Completable {
        return Completable.fromAction {
            if (state.photoInspection != null) {
                // Fetches the row by camera angle id and saves the current camera URI into it; if
                // photoInspection is null, nothing is written.
                candidatePhotoDao.update(candidatePhotoDao.getPhotoById(state.photoInspection.cameraAngle.id)
                    .copy(
                        remoteId = state.photoInspection.cameraAngle.id,
                        photo = state.cameraUri.get()
                    )
                )
            }
        }
    }

    override fun removeSendPhoto(sendPhoto: Uri?): Completable {
        // A null URI is ignored; a URI without a path fails the Completable via requireNotNull.
        return Completable.fromAction { sendPhoto?.let { File(requireNotNull(it.path)).deleteIfExist() } }
    }
}
