/*
 * Player view contract; it adds nothing to BaseView beyond fixing the state type.
 */
package ru.zenrenix.www.onboard.videoplayer.presentation

import ru.zenrenix.www.core.presentation.BaseView
import ru.zenrenix.www.onboard.videoplayer.domain.VideoPlayerState

interface VideoPlayerView : BaseView<VideoPlayerState> {
}
