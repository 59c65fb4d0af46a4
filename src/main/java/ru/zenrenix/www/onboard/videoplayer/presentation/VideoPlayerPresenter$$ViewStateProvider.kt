/*
 * Each getViewState call builds a new VideoPlayerView$$State, which the presenter then uses as its
 * viewState.
 */
package ru.zenrenix.www.onboard.videoplayer.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Moxy finds this provider by the presenter's class name.
 */
class `VideoPlayerPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `VideoPlayerView$$State`()
    }
}
