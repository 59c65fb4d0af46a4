/*
 * Holds the driver manual screen state and its rules. The initial state takes the video URLs,
 * their titles and the Next flag from the repository. getVideoSingle loads the watched statuses
 * and builds one row per URL, with the URL's index as the row id. Marking a video recomputes Next,
 * and finishing records that the manual was watched and asks for navigation.
 */
package ru.zenrenix.www.onboard.drivermanual.domain

import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.onboard.drivermanual.data.DriverManualRepository

class DriverManualModel @Inject constructor(
    schedulers: RxSchedulers,
    private val repository: DriverManualRepository
) : BaseModel<DriverManualState>(
    DriverManualState(
        videoList = repository.getVideos(),
        videosTitleList = repository.getVideosTitle(),
        enableButtonNext = repository.enableButtonVideo()
    ),
    schedulers
), DriverManualInteractor {

    /**
     * A row takes the title at the same index, or its URL when the titles run short, and is
     * watched if any watched status has the same URL ignoring case. For example, URLs [u1, u2],
     * titles [Intro] and a watched status for U2 give row 0 Intro, not watched, and row 1 u2,
     * watched.
     */
    override fun getVideoSingle(): Single<List<VideoStatusItem>> =
        repository.getVideoSingle()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .doOnSuccess { statuses ->
                val items = state.videoList.mapIndexed { index, url ->
                    ManualItem(
                        id = index.toLong(),
                        title = state.videosTitleList.getOrNull(index) ?: url,
                        url = url,
                        source = repository.getSource(url),
                        isWatched = statuses.any { it.isWatched && it.url.equals(url, ignoreCase = true) }
                    )
                }
                updateState(state.copy(videoStatusItems = statuses, videoItems = items))
                updateState(state.copy(enableButtonNext = isNextEnabled(items)))
            }

    /**
     * itemId is the row index from getVideoSingle, so id 1 saves videoList[1]; the index is read
     * when this method is called, so an id outside the list throws before any Completable is
     * returned.
     */
    override fun saveVideoAsWatched(itemId: Long): Completable =
        repository.saveVideoAsWatched(state.videoList[itemId.toInt()])
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())

    /**
     * Changes only the in-memory rows and the Next flag; the watched mark is stored separately
     * through saveVideoAsWatched.
     */
    override fun markWatchedVideo(itemId: Long) {
        val items = state.videoItems.map { if (it.id == itemId) it.copy(isWatched = true) else it }
        updateState(state.copy(videoItems = items, enableButtonNext = isNextEnabled(items)))
    }

    override fun routeToStartActivity() {
        // The manual is recorded as watched before the state asks the screen to move on.
        repository.setDriverManualWatched()
        updateState(state.copy(routeToStartActivity = true))
    }

    /**
     * With a blocking manual Next opens only once every video was watched.
     */
    private fun isNextEnabled(items: List<ManualItem>) =
        repository.enableButtonVideo() || items.all { it.isWatched }
}
