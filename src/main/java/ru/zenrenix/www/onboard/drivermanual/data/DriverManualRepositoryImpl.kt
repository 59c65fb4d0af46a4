/*
 * Stores a per-URL watched flag (0 or 1) through ManualVideoDao, seeded from the video URLs in
 * resources, and keeps the whole-manual flag in AppPreference. getVideoSingle seeds or tops up the
 * table and returns the stored rows, and saveVideoAsWatched sets one row to 1. Both run their DAO
 * work only when the returned Rx source is subscribed.
 */
package ru.zenrenix.www.onboard.drivermanual.data

import android.content.Context

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject

import ru.zenrenix.www.core.data.database.dao.manualvideo.ManualVideoDao
import ru.zenrenix.www.core.data.database.entity.manualvideo.ManualVideoEntity
import ru.zenrenix.www.core.data.preferences.AppPreference
import ru.zenrenix.www.onboard.R
import ru.zenrenix.www.onboard.drivermanual.domain.VideoSource
import ru.zenrenix.www.onboard.drivermanual.domain.VideoStatusItem

class DriverManualRepositoryImpl @Inject constructor(
    @ApplicationContext val context: Context,
    val appPreference: AppPreference,
    val manualVideoDao: ManualVideoDao
) : DriverManualRepository {

    private val videoList = context.resources.getStringArray(R.array.driver_manual_videos).toList()

    override fun getVideoSingle(): Single<List<VideoStatusItem>> = Single.fromCallable {
        val listVideo = manualVideoDao.getListVideo()
        if (listVideo.isEmpty()) {
            // First run: store all videos as unwatched
            videoList.forEach { url ->
                val manualVideo = ManualVideoEntity(url = url, watched = 0)
                manualVideoDao.insertWithReplace(manualVideo)
            }
            // On an empty table every URL is inserted as unwatched, yet this call returns an empty
            // list. Callers see the rows only on the next call.
            emptyList<VideoStatusItem>()
        } else {
            videoList.forEach { url ->
                val isUrlInTheList = listVideo.any { it.url.equals(url, ignoreCase = true) }
                if (!isUrlInTheList) {
                    manualVideoDao.insert(
                        ManualVideoEntity(
                            url = url,
                            watched = 0
                        )
                    )
                }
            }
            // This maps the rows read before the inserts above, so URLs added during this call
            // appear only on the next call.
            listVideo.map { it.toVideoStatusItem() }
        }
    }

    override fun getVideos(): List<String> = videoList

    override fun getVideosTitle(): List<String> =
        context.resources.getStringArray(R.array.driver_manual_videos_title).toList()

    override fun setDriverManualWatched() = appPreference.setDriverManualWatched(true)

    override fun getSource(url: String): VideoSource {
        return when {
            // These are plain substring checks tried in order, so a URL containing both strings is
            // classed as Yandex.
            url.contains("yandex") -> return VideoSource.Yandex
            url.contains("vk.com") -> return VideoSource.VK
            else -> return VideoSource.OtherSource
        }
    }

    override fun enableButtonVideo(): Boolean =
        !context.resources.getBoolean(R.bool.use_manual_video_with_blocking_next_button)

    override fun saveVideoAsWatched(url: String): Completable {
        return Completable.fromAction {
            val video = manualVideoDao.getVideoByUrl(url)
            // An unknown URL leaves the table unchanged, and the Completable still completes.
            video?.let { manualVideo ->
                manualVideoDao.update(manualVideo.copy(watched = 1))
            }
        }
    }
}
