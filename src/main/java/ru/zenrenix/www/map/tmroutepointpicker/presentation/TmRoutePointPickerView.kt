/*
 * Declares the commands the picker presenter sends to its screen. The annotation on each method
 * decides how that call is kept for replay to views that attach later.
 */
package ru.zenrenix.www.map.tmroutepointpicker.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

import ru.zenrenix.www.core.presentation.BaseView
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.core.presentation.map.RoutePointParcelable
import ru.zenrenix.www.map.tmroutepointpicker.domain.TmRoutePointPickerState
import ru.zenrenix.www.map.tmroutepointpicker.presentation.adapter.TmRoutePointPickerMenuItem

interface TmRoutePointPickerView : BaseView<TmRoutePointPickerState> {

    /**
     * A reattached view receives only the most recent list.
     */
    @AddToEndSingle
    fun renderList(list: List<BaseListItem>)

    /**
     * Delivered once, so a recreated view does not repeat the close.
     */
    @OneExecution
    fun closeWithRoutePointResult(routePoint: RoutePointParcelable)

    @OneExecution
    fun closeWithMapPointResult(routePoint: RoutePointParcelable)

    @OneExecution
    fun closeWithMenuItemResult(listItem: TmRoutePointPickerMenuItem)
}
