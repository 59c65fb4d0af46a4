/*
 * Dagger binding so that code asking for a BasePresenter of the video player state and view
 * receives VideoPlayerPresenter, whatever its interactor type.
 */
package ru.zenrenix.www.onboard.videoplayer.domain

import dagger.Binds
import dagger.Module
import ru.zenrenix.www.core.presentation.BasePresenter
import ru.zenrenix.www.onboard.videoplayer.presentation.VideoPlayerPresenter
import ru.zenrenix.www.onboard.videoplayer.presentation.VideoPlayerView

@Module
interface VideoPlayerDomainModule {

    @Binds
    fun bindVideoPlayerPresenter(presenter: VideoPlayerPresenter): BasePresenter<VideoPlayerState, VideoPlayerView, *>
}
