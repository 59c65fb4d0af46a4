/*
 * View contract of the route point picker: a list to show and a close carrying the picked point.
 */
package ru.zenrenix.www.map.routepointpicker.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.zenrenix.www.core.presentation.BaseView
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.core.presentation.map.RoutePointParcelable
import ru.zenrenix.www.map.routepointpicker.domain.RoutePointPickerState

interface RoutePointPickerView : BaseView<RoutePointPickerState> {

    /**
     * Only the latest list is kept for a view attaching later.
     */
    @AddToEndSingle
    fun renderList(list: List<BaseListItem>)

    /**
     * Runs once on a view and is then dropped, so the picker does not close twice.
     */
    @OneExecution
    fun closeWithResult(routePoint: RoutePointParcelable)
}
