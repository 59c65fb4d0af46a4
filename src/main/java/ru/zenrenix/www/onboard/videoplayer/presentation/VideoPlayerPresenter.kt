/*
 * Player screen presenter that adds nothing to BasePresenter. It is typed on the concrete
 * VideoPlayerModel as its interactor and is reached through the BasePresenter binding in
 * VideoPlayerDomainModule.
 */
package ru.zenrenix.www.onboard.videoplayer.presentation

import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.core.presentation.BasePresenter
import ru.zenrenix.www.onboard.videoplayer.domain.VideoPlayerModel
import ru.zenrenix.www.onboard.videoplayer.domain.VideoPlayerState

@InjectViewState
class VideoPlayerPresenter @Inject constructor(
    interactor: VideoPlayerModel
) : BasePresenter<VideoPlayerState, VideoPlayerView, VideoPlayerModel>(interactor)
