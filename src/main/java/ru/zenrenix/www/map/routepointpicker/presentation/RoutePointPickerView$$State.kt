/*
 * Records the picker's view calls so they reach views attached now and later. renderList and
 * setState keep only their latest command for replay. closeWithResult stays queued only until a
 * view has run it once. Each method queues with beforeApply, delivers to every attached view, then
 * calls afterApply.
 */
package ru.zenrenix.www.map.routepointpicker.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.core.presentation.map.RoutePointParcelable
import ru.zenrenix.www.map.routepointpicker.domain.RoutePointPickerState

/**
 * Records each view call as a command before passing it on, so a view that attaches later
 * replays the queued commands and shows the same state.
 */
class `RoutePointPickerView$$State` : MvpViewState<RoutePointPickerView>(), RoutePointPickerView {
    /**
     * Its tag renderList lets add-to-end-single replace an older list command, so replay shows
     * only the newest list.
     */
    inner class RenderListCommand(val list: List<BaseListItem>) :
        ViewCommand<RoutePointPickerView>("renderList", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RoutePointPickerView) {
            mvpView.renderList(list)
        }
    }

    override fun renderList(list: List<BaseListItem>) {
        val command = RenderListCommand(list)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderList(list)
        }

        viewCommands.afterApply(command)
    }

    /**
     * One-execution: afterApply removes the command once views have run it, so a recreated view
     * never closes again with the same point.
     */
    inner class CloseWithResultCommand(val routePoint: RoutePointParcelable) :
        ViewCommand<RoutePointPickerView>("closeWithResult", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: RoutePointPickerView) {
            mvpView.closeWithResult(routePoint)
        }
    }

    override fun closeWithResult(routePoint: RoutePointParcelable) {
        val command = CloseWithResultCommand(routePoint)
        viewCommands.beforeApply(command)

        // With no view attached the close stays queued; it runs when a view attaches and is then
        // removed.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.closeWithResult(routePoint)
        }

        viewCommands.afterApply(command)
    }

    inner class SetStateCommand(val state: RoutePointPickerState) :
        ViewCommand<RoutePointPickerView>("setState", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RoutePointPickerView) {
            mvpView.setState(state)
        }
    }

    /**
     * Only the newest state is kept for a view attaching later.
     */
    override fun setState(state: RoutePointPickerState) {
        val command = SetStateCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setState(state)
        }

        viewCommands.afterApply(command)
    }
}
