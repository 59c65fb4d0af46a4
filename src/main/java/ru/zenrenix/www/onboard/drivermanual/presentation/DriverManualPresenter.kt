/*
 * Drives the driver manual screen once the first view attaches: it subscribes to getVideoSingle,
 * turns state fields into view calls and picks the player by video host. The interactor owns
 * DriverManualState; the presenter only subscribes and forwards taps. Watched videos are saved
 * first and marked afterwards.
 */
package ru.zenrenix.www.onboard.drivermanual.presentation

import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.BasePresenter
import ru.zenrenix.www.onboard.drivermanual.domain.DriverManualInteractor
import ru.zenrenix.www.onboard.drivermanual.domain.DriverManualState
import ru.zenrenix.www.onboard.drivermanual.domain.ManualItem
import ru.zenrenix.www.onboard.drivermanual.domain.VideoSource

@InjectViewState
class DriverManualPresenter @Inject constructor(
    interactor: DriverManualInteractor
) : BasePresenter<DriverManualState, DriverManualView, DriverManualInteractor>(interactor) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Only errors are handled here and the emitted value is ignored, so rows reach the view
        // only through videoItems in the state.
        disposeOnDestroy(interactor.getVideoSingle().subscribeBy(onError = LogUtils::error))
        mapStateToRender(DriverManualState::videoItems, viewState::renderListVideos)
        mapStateToRender(DriverManualState::enableButtonNext, viewState::renderButtonNext)
        mapStateToRender(DriverManualState::routeToStartActivity) {
            // The route is requested first and the finish comes after. A false flag does nothing.
            if (it) {
                viewState.routeToStartActivity()
                viewState.finishActivity()
            }
        }
    }

    /**
     * VK videos play in the web player, Yandex ones open in the browser, the rest in the YouTube
     * player.
     */
    fun onItemClick(item: ManualItem) {
        when (item.source) {
            VideoSource.VK -> viewState.renderVideoPlayer(item.url, item.id)
            VideoSource.Yandex -> viewState.routeToBrowser(item.url, item.id)
            VideoSource.OtherSource -> viewState.renderYoutubePlayer(item.url, item.id)
        }
    }

    fun onVideoWatched(itemId: Long) {
        // markWatchedVideo runs only after saveVideoAsWatched completes. If the save fails, the
        // error is logged and markWatchedVideo is not called.
        disposeOnDestroy(
            interactor.saveVideoAsWatched(itemId)
                .subscribeBy(onComplete = { interactor.markWatchedVideo(itemId) }, onError = LogUtils::error)
        )
    }

    fun onNextClick() {
        interactor.routeToStartActivity()
    }
}
