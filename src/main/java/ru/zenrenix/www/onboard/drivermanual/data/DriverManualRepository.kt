/*
 * Driver manual data access: the configured video URLs and titles, each video's watched state, the
 * whole-manual watched flag, and classifying a URL by host.
 */
package ru.zenrenix.www.onboard.drivermanual.data

import io.reactivex.Completable
import io.reactivex.Single

import ru.zenrenix.www.onboard.drivermanual.domain.VideoSource
import ru.zenrenix.www.onboard.drivermanual.domain.VideoStatusItem

interface DriverManualRepository {

    fun getVideoSingle(): Single<List<VideoStatusItem>>

    fun getVideos(): List<String>

    fun getVideosTitle(): List<String>

    fun setDriverManualWatched()

    fun getSource(url: String): VideoSource

    fun enableButtonVideo(): Boolean

    fun saveVideoAsWatched(url: String): Completable
}
