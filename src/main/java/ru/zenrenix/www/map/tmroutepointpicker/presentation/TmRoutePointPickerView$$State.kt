/*
 * Sits between the presenter and any attached views. Each view call is wrapped in a command object
 * and recorded in viewCommands before delivery. Each command is then sent to every attached view,
 * so a view that attaches later can be brought up to date by replaying the recorded commands. The
 * strategy given with each command decides what stays recorded: AddToEndSingle keeps only the
 * latest command with the same tag, and OneExecution drops a command once it has been applied.
 */
package ru.zenrenix.www.map.tmroutepointpicker.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.core.presentation.map.RoutePointParcelable
import ru.zenrenix.www.map.tmroutepointpicker.domain.TmRoutePointPickerState
import ru.zenrenix.www.map.tmroutepointpicker.presentation.adapter.TmRoutePointPickerMenuItem

class `TmRoutePointPickerView$$State` : MvpViewState<TmRoutePointPickerView>(), TmRoutePointPickerView {

    override fun renderList(list: List<BaseListItem>) {
        val command = RenderListCommand(list)

        // Recording comes before the view check, so with no view attached the command stays queued
        // and is replayed when a view attaches.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.renderList(list) }
        // Lets the strategy prune the queue after delivery. For the list, only this latest render
        // remains for the next view that attaches.
        viewCommands.afterApply(command)
    }

    override fun closeWithRoutePointResult(routePoint: RoutePointParcelable) {
        val command = CloseWithRoutePointResultCommand(routePoint)

        viewCommands.beforeApply(command)
        // With no view attached, a close request waits in the queue and runs once on the next
        // attach instead of being lost.
        if (hasNotView()) return
        views.forEach { it.closeWithRoutePointResult(routePoint) }
        viewCommands.afterApply(command)
    }

    override fun closeWithMapPointResult(routePoint: RoutePointParcelable) {
        val command = CloseWithMapPointResultCommand(routePoint)

        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.closeWithMapPointResult(routePoint) }
        viewCommands.afterApply(command)
    }

    override fun closeWithMenuItemResult(listItem: TmRoutePointPickerMenuItem) {
        val command = CloseWithMenuItemResultCommand(listItem)

        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.closeWithMenuItemResult(listItem) }
        viewCommands.afterApply(command)
    }

    override fun setState(state: TmRoutePointPickerState) {
        val command = SetStateCommand(state)

        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.setState(state) }
        viewCommands.afterApply(command)
    }

    /**
     * The "renderList" tag is what AddToEndSingleStrategy matches on, so a new list replaces any
     * earlier queued render.
     */
    inner class RenderListCommand(val list: List<BaseListItem>) : ViewCommand<TmRoutePointPickerView>(
        "renderList",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: TmRoutePointPickerView) {
            view.renderList(list)
        }
    }

    /**
     * OneExecution means a recreated view will not close again with the same result.
     */
    inner class CloseWithRoutePointResultCommand(val routePoint: RoutePointParcelable) : ViewCommand<TmRoutePointPickerView>(
        "closeWithRoutePointResult",
        OneExecutionStateStrategy::class.java
    ) {

        override fun apply(view: TmRoutePointPickerView) {
            view.closeWithRoutePointResult(routePoint)
        }
    }

    inner class CloseWithMapPointResultCommand(val routePoint: RoutePointParcelable) : ViewCommand<TmRoutePointPickerView>(
        "closeWithMapPointResult",
        OneExecutionStateStrategy::class.java
    ) {

        override fun apply(view: TmRoutePointPickerView) {
            view.closeWithMapPointResult(routePoint)
        }
    }

    inner class CloseWithMenuItemResultCommand(val listItem: TmRoutePointPickerMenuItem) : ViewCommand<TmRoutePointPickerView>(
        "closeWithMenuItemResult",
        OneExecutionStateStrategy::class.java
    ) {

        override fun apply(view: TmRoutePointPickerView) {
            view.closeWithMenuItemResult(listItem)
        }
    }

    /**
     * Only the newest state stays queued, under the "setState" tag.
     */
    inner class SetStateCommand(val state: TmRoutePointPickerState) : ViewCommand<TmRoutePointPickerView>(
        "setState",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: TmRoutePointPickerView) {
            view.setState(state)
        }
    }
}
