/*
 * Maps a stored video row to its status: any non-zero watched value counts as watched, so 1 or 2
 * give true and 0 gives false.
 */
package ru.zenrenix.www.onboard.drivermanual.data

import ru.zenrenix.www.core.data.database.entity.manualvideo.ManualVideoEntity
import ru.zenrenix.www.onboard.drivermanual.domain.VideoStatusItem

internal fun ManualVideoEntity.toVideoStatusItem() = VideoStatusItem(url = url, isWatched = watched != 0)
