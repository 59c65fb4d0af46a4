/*
 * Moxy view state for the player screen, whose only command is setState. Under
 * AddToEndSingleStrategy each call replaces the queued one, so a view that attaches later gets
 * only the latest state.
 */
package ru.zenrenix.www.onboard.videoplayer.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import ru.zenrenix.www.onboard.videoplayer.domain.VideoPlayerState

/**
 * Records each view call as a command before passing it on, so a view that attaches later
 * replays the queued commands and shows the same state.
 */
class `VideoPlayerView$$State` : MvpViewState<VideoPlayerView>(), VideoPlayerView {
    inner class SetStateCommand(val state: VideoPlayerState) :
        ViewCommand<VideoPlayerView>("setState", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: VideoPlayerView) {
            mvpView.setState(state)
        }
    }

    override fun setState(state: VideoPlayerState) {
        val command = SetStateCommand(state)
        viewCommands.beforeApply(command)

        // With no view attached, the command stays queued and afterApply is skipped.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setState(state)
        }

        viewCommands.afterApply(command)
    }
}
