/*
 * Moxy view state for the picker. Each call is wrapped in a command, queued through viewCommands
 * and sent to every attached view; with no view attached, the command waits in the queue.
 * renderParkingList and setState keep only their newest call for replay. closeWithResult runs
 * once, so a view recreated after the close does not finish again.
 */
package ru.zenrenix.www.parking.parkingpicker.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.parking.parkingpicker.domain.ParkingPickerState

/**
 * Records each view call as a command before passing it on, so a view that attaches later
 * replays the queued commands and shows the same state.
 */
class `ParkingPickerView$$State` : MvpViewState<ParkingPickerView>(), ParkingPickerView {
    /**
     * A newer list replaces this command under the renderParkingList tag.
     */
    inner class RenderParkingListCommand(val list: List<BaseListItem>) :
        ViewCommand<ParkingPickerView>("renderParkingList", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ParkingPickerView) {
            mvpView.renderParkingList(list)
        }
    }

    override fun renderParkingList(list: List<BaseListItem>) {
        val command = RenderParkingListCommand(list)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderParkingList(list)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Carries the id and name, so a close issued while no view was attached still delivers them
     * when one attaches.
     */
    inner class CloseWithResultCommand(val parkingId: Long, val parkingName: String) :
        ViewCommand<ParkingPickerView>("closeWithResult", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ParkingPickerView) {
            mvpView.closeWithResult(parkingId, parkingName)
        }
    }

    override fun closeWithResult(parkingId: Long, parkingName: String) {
        val command = CloseWithResultCommand(parkingId, parkingName)
        viewCommands.beforeApply(command)

        // Without views, afterApply is skipped, so the one-shot command stays queued for the next
        // attach.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.closeWithResult(parkingId, parkingName)
        }

        viewCommands.afterApply(command)
    }

    inner class SetStateCommand(val state: ParkingPickerState) :
        ViewCommand<ParkingPickerView>("setState", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ParkingPickerView) {
            mvpView.setState(state)
        }
    }

    override fun setState(state: ParkingPickerState) {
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
