/*
 * View contract of the road event viewer: an event type, a progress bar, an attribute list and a
 * comment with its visibility, plus setState from BaseView.
 */
package ru.zenrenix.www.map.roadeventviewer.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import ru.zenrenix.www.core.presentation.BaseView
import ru.zenrenix.www.map.roadeventviewer.domain.RoadEventType
import ru.zenrenix.www.map.roadeventviewer.domain.RoadEventViewerState
import ru.zenrenix.www.map.roadeventviewer.presentation.adapter.RoadEventViewerItem

/**
 * Put on the interface, add-to-end-single applies to every method, so each keeps only its latest
 * call for replay.
 */
@AddToEndSingle
interface RoadEventViewerView : BaseView<RoadEventViewerState> {

    fun renderRoadEventType(roadEventType: RoadEventType)

    fun renderProgressBarVisibility(isVisible: Boolean)

    fun renderRoadEventAttributes(list: List<RoadEventViewerItem>)

    fun renderRoadEventCommentVisibility(isVisible: Boolean)

    fun renderRoadEventComment(comment: String)
}
