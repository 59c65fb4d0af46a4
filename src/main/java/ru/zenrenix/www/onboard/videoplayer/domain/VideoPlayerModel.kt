/*
 * Player screen model with no behavior of its own: BaseModel around an empty VideoPlayerState.
 */
package ru.zenrenix.www.onboard.videoplayer.domain

import javax.inject.Inject
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers

class VideoPlayerModel @Inject constructor(
    schedulers: RxSchedulers
) : BaseModel<VideoPlayerState>(VideoPlayerState(), schedulers)
