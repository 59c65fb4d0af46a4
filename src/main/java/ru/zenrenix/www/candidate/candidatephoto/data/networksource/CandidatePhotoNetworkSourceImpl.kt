/*
 * Loads the photo inspection list from the network and makes local copies of chosen photos ready
 * to send. getPhotoInspections asks for camera angles and then settings, keeps only the angles the
 * settings link to, and stores the settings' maximum photo size in a subject. createSendPhoto
 * reads that size later to scale a copy of the image into a cache folder. If getPhotoInspections
 * has not run first, copies use the default size of 1.
 */
package ru.zenrenix.www.candidate.candidatephoto.data.networksource

import android.content.Context
import android.net.Uri

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

import java.io.File

import javax.inject.Inject

import ru.zenrenix.www.candidate.candidatephoto.domain.CandidatePhoto
import ru.zenrenix.www.core.presentation.extensions.calcImageWidthHeight
import ru.zenrenix.www.core.presentation.extensions.copyImage
import ru.zenrenix.www.core.presentation.file.MediaStoreProvider

class CandidatePhotoNetworkSourceImpl @Inject constructor(
  @ApplicationContext private val context: Context,
  private val networkApi: CandidatePhotoNetworkApi,
  private val mediaStoreProvider: MediaStoreProvider
) : CandidatePhotoNetworkSource {

  /**
   * Holds the latest positive max photo size from settings. It starts at 1f, so it always has a
   * value for createSendPhoto to read.
   */
  private val maxPhotoSizeSubject = BehaviorSubject.createDefault(1f)

  override fun getPhotoInspections(): Single<List<CandidatePhoto>> {
    // Filtering an empty list turns this into a Maybe, so no angles means an empty list without
    // asking for the settings.
    val cameraAnglesObservable = networkApi.getCameraAngles()
      .map { getResponse -> getResponse.data.map { it.toCameraAngle() } }
      .filter { cameraAngles -> cameraAngles.isNotEmpty() }

    // Settings are fetched only when some angles passed the filter. toSingle(emptyList()) turns
    // the empty Maybe into an empty list.
    return cameraAnglesObservable.flatMapSingleElement { cameraAngles ->
      networkApi.getSettings()
        .doOnSuccess { settingsResponse ->
          if (settingsResponse.data.attributes.maxPhotoSize > 0) {
            maxPhotoSizeSubject.onNext(settingsResponse.data.attributes.maxPhotoSize)
          }
        }
        .map { settingsResponse ->
          val photoInspectionIds = settingsResponse.data.relationships.photoViews.data.map { it.id }

          // Local sequential ids for the photos, starting at 1
          var fakeId = 0L

          // Keeps the server order of the angles, so three matching angles get ids 1, 2 and 3.
          return@map cameraAngles
            .filter { cameraAngle ->
              photoInspectionIds.contains(cameraAngle.id)
            }
            .map { cameraAngle ->
              CandidatePhoto(
                ++fakeId,
                cameraAngle = cameraAngle,
                isRequired = true
              )
            }
        }
    }.toSingle(emptyList())
  }

  override fun createSendPhoto(photo: Uri): Single<Uri> {
    // The work runs only on subscription, so a failed copy or a missing folder reaches the
    // subscriber as an error.
    return Single.fromCallable {
      val maxPhotoSize = requireNotNull(maxPhotoSizeSubject.value)

      // Derives the copy's width and height from the source image and maxPhotoSize.
      val (copiedImageWidth, copiedImageHeight) = mediaStoreProvider.calcImageWidthHeight(
        photo,
        maxPhotoSize
      )

      val directoryPath = getCacheDirectoryPhotoInspection()
      val filePath = "$directoryPath/${"%s.jpeg".format(System.currentTimeMillis())}"

      context.copyImage(
        photo,
        copiedImageWidth,
        copiedImageHeight,
        filePath
      )

      Uri.fromFile(File(filePath))
    }
  }

  /**
   * Returns the cache subfolder path and creates the folder if it is missing. It throws
   * IllegalStateException if mkdir fails.
   */
  private fun getCacheDirectoryPhotoInspection(): String {
    val directory = File(context.cacheDir.path + "/photoinspection")
    return if (!directory.exists()) {
      val isDirectoryCreated = directory.mkdir()

      if (isDirectoryCreated) {
        directory.path
      } else {
        throw IllegalStateException()
      }
    } else {
      directory.path
    }
  }
}
