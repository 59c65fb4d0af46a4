/*
 * Declares the screen's commands and how each one is kept while no view is attached. The render
 * methods are AddToEndSingle: only the latest call of each is kept and replayed when a view
 * attaches. The dialogs, the message and closing are OneExecution: they run once and are then
 * dropped.
 */
package ru.zenrenix.www.map.roadevent.presentation

import java.time.LocalDateTime

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

import ru.zenrenix.www.core.presentation.BaseView
import ru.zenrenix.www.core.presentation.attributes.DateAttributeItem
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.map.roadevent.domain.RoadEventState
import ru.zenrenix.www.map.roadevent.presentation.adapter.RoadEventTypeItem

interface RoadEventView : BaseView<RoadEventState> {

    @AddToEndSingle
    fun renderRoadEventTypes(list: List<RoadEventTypeItem>)

    @AddToEndSingle
    fun renderRoadEventAttributes(list: List<BaseListItem>)

    @AddToEndSingle
    fun renderProgressBarVisibility(isVisible: Boolean)

    @AddToEndSingle
    fun renderButtonCreateEnabled(isEnabled: Boolean)

    @OneExecution
    fun showDatePickerDialog(item: DateAttributeItem)

    @OneExecution
    fun showTimePickerDialog(itemId: Long, dateTime: LocalDateTime)

    @OneExecution
    fun showListItemPickerDialog(
        itemId: Long,
        name: String,
        list: List<String>,
        index: Int
    )

    @OneExecution
    fun showMessageNoRoadEventTypes()

    @OneExecution
    fun closeFragment()
}
