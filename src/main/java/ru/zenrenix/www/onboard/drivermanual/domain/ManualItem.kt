/*
 * One row of the driver manual list, holding a video's title, link, host and watched flag; its
 * typeId of 0 selects its view holder.
 */
package ru.zenrenix.www.onboard.drivermanual.domain

import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

/**
 * Row of the manual list; id is the position of the video in the resource list.
 */
data class ManualItem(
    override val id: Long,
    val title: String,
    val url: String,
    val source: VideoSource,
    val isWatched: Boolean
) : BaseListItem {
    override val typeId: Int = 0
}
