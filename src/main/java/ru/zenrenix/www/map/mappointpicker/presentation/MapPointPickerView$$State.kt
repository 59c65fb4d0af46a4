/*
 * Wraps every MapPointPickerView call in a command that holds its arguments, hands it to the view
 * command queue, forwards it to each attached view, and then tells the queue it ran. The presenter
 * only talks to this class, so the queue and the set of attached views are the state that all
 * methods share. Renders and setState use AddToEndSingleStrategy, which keeps only the newest
 * command of each kind for replay. Map moves, the no-location message and closing use
 * OneExecutionStateStrategy and run once.
 */
package ru.zenrenix.www.map.mappointpicker.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.core.presentation.map.MapPointParcelable
import ru.zenrenix.www.map.mappointpicker.domain.MapPointPickerState

/**
 * Records each view call as a command before passing it on, so a view that attaches later
 * replays the queued commands and shows the same state.
 */
class `MapPointPickerView$$State` : MvpViewState<MapPointPickerView>(), MapPointPickerView {
    /**
     * Captures the list at call time, so a later replay shows this exact list to a newly attached
     * view.
     */
    inner class RenderAddressListCommand(val list: List<BaseListItem>) :
        ViewCommand<MapPointPickerView>("renderAddressList", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: MapPointPickerView) {
            mvpView.renderAddressList(list)
        }
    }

    override fun renderAddressList(list: List<BaseListItem>) {
        val command = RenderAddressListCommand(list)
        // The strategy queues the command first, so it is kept even when no view is attached yet;
        // with AddToEndSingle an earlier queued renderAddressList is dropped here.
        viewCommands.beforeApply(command)

        // With no view the method stops after queueing and skips afterApply, so the command waits
        // until a view attaches.
        if (hasNotView()) {
            return
        }

        // Every attached view gets the same call, so two views stay in step.
        for (view in views) {
            view.renderAddressList(list)
        }

        // Runs only after all views are updated and lets the strategy prune the queue;
        // AddToEndSingle leaves the command queued for replay.
        viewCommands.afterApply(command)
    }

    inner class RenderAddressCommand(val address: String) :
        ViewCommand<MapPointPickerView>("renderAddress", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: MapPointPickerView) {
            mvpView.renderAddress(address)
        }
    }

    override fun renderAddress(address: String) {
        val command = RenderAddressCommand(address)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderAddress(address)
        }

        viewCommands.afterApply(command)
    }

    inner class RenderAddressEnabledCommand(val isEnabled: Boolean) :
        ViewCommand<MapPointPickerView>("renderAddressEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: MapPointPickerView) {
            mvpView.renderAddressEnabled(isEnabled)
        }
    }

    override fun renderAddressEnabled(isEnabled: Boolean) {
        val command = RenderAddressEnabledCommand(isEnabled)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderAddressEnabled(isEnabled)
        }

        viewCommands.afterApply(command)
    }

    inner class RenderProgressCommand(val isVisible: Boolean) :
        ViewCommand<MapPointPickerView>("renderProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: MapPointPickerView) {
            mvpView.renderProgress(isVisible)
        }
    }

    /**
     * For example, renderProgress(true) then renderProgress(false) while detached leaves only the
     * false command queued, so the next view attaches without a progress indicator.
     */
    override fun renderProgress(isVisible: Boolean) {
        val command = RenderProgressCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderProgress(isVisible)
        }

        viewCommands.afterApply(command)
    }

    inner class RenderButtonSelectEnabledCommand(val isEnabled: Boolean) :
        ViewCommand<MapPointPickerView>("renderButtonSelectEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: MapPointPickerView) {
            mvpView.renderButtonSelectEnabled(isEnabled)
        }
    }

    override fun renderButtonSelectEnabled(isEnabled: Boolean) {
        val command = RenderButtonSelectEnabledCommand(isEnabled)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderButtonSelectEnabled(isEnabled)
        }

        viewCommands.afterApply(command)
    }

    /**
     * OneExecution: the move runs once. If no view is attached it waits in the queue, and
     * afterApply removes it once a view has received it, so a recreated view is not moved again.
     */
    inner class MoveToMapPointCommand(val latitude: Double, val longitude: Double) :
        ViewCommand<MapPointPickerView>("moveToMapPoint", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: MapPointPickerView) {
            mvpView.moveToMapPoint(latitude, longitude)
        }
    }

    override fun moveToMapPoint(latitude: Double, longitude: Double) {
        val command = MoveToMapPointCommand(latitude, longitude)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.moveToMapPoint(latitude, longitude)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Has no arguments; like the other OneExecution commands it leaves the queue after it has been
     * shown once.
     */
    inner class ShowMessageNoMyLocationCommand() :
        ViewCommand<MapPointPickerView>("showMessageNoMyLocation", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: MapPointPickerView) {
            mvpView.showMessageNoMyLocation()
        }
    }

    override fun showMessageNoMyLocation() {
        val command = ShowMessageNoMyLocationCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showMessageNoMyLocation()
        }

        viewCommands.afterApply(command)
    }

    inner class CloseWithResultCommand(val mapPoint: MapPointParcelable) :
        ViewCommand<MapPointPickerView>("closeWithResult", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: MapPointPickerView) {
            mvpView.closeWithResult(mapPoint)
        }
    }

    /**
     * If closing happens while detached, the result waits in the queue and goes once to the first
     * view that attaches.
     */
    override fun closeWithResult(mapPoint: MapPointParcelable) {
        val command = CloseWithResultCommand(mapPoint)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.closeWithResult(mapPoint)
        }

        viewCommands.afterApply(command)
    }

    /**
     * setState comes from BaseView; as AddToEndSingle, only the latest state is replayed to a new
     * view.
     */
    inner class SetStateCommand(val state: MapPointPickerState) :
        ViewCommand<MapPointPickerView>("setState", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: MapPointPickerView) {
            mvpView.setState(state)
        }
    }

    override fun setState(state: MapPointPickerState) {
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
