/*
 * Holds one road event attribute for the viewer list. Only the value field that matches type is
 * read when the row is shown. The other value fields are never read.
 */
package ru.zenrenix.www.map.roadeventviewer.presentation.adapter

import java.time.LocalDateTime

import ru.zenrenix.www.core.domain.attributes.AttributeType
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

data class RoadEventViewerItem(
    override val id: Long,
    val type: AttributeType,
    val name: String,
    val stringValue: String,
    val booleanValue: Boolean,
    val numberValue: Float,
    val dateValue: LocalDateTime
) : BaseListItem {
    /**
     * Every instance reports the same ROAD_EVENT_ATTRIBUTE ordinal, so all rows in this list share
     * one view type.
     */
    override val typeId = RoadEventViewerItemType.ROAD_EVENT_ATTRIBUTE.ordinal
}
