/*
 * Pairs the attribute view type with the item_road_event_viewer layout and builds a
 * RoadEventViewerViewHolder around each row view it is handed.
 */
package ru.zenrenix.www.map.roadeventviewer.presentation.adapter

import android.view.View
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolderCreator
import ru.zenrenix.www.map.R

class RoadEventViewerViewHolderCreator : BaseViewHolderCreator<RoadEventViewerItem, RoadEventViewerViewHolder>(
    RoadEventViewerItemType.ROAD_EVENT_ATTRIBUTE.ordinal,
    R.layout.item_road_event_viewer
) {
    override fun createViewHolder(itemView: View) = RoadEventViewerViewHolder(itemView)
}
