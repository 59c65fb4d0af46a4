/*
 * Sits between the presenter and its attached views: every DriverReleaseView call becomes a
 * ViewCommand tagged with its method name, is handed to viewCommands, and is then delivered to
 * each attached view. Commands on AddToEndSingleStrategy keep only the newest command per tag, so
 * a view attaching later is restored to the latest descriptions, flags, time and state. Commands
 * on OneExecutionStateStrategy (pickers, messages, close) stay queued only until one delivery
 * finishes, so each runs once, either now or at the next attach. Every method keeps the same
 * order: record, stop if detached, deliver, then afterApply.
 */
package ru.zenrenix.www.driverrelease.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.zenrenix.www.core.presentation.map.MapPointParcelable
import ru.zenrenix.www.driverrelease.domain.DriverReleaseState

/**
 * Records each view call as a command before passing it on, so a view that attaches later
 * replays the queued commands and shows the same state.
 */
class `DriverReleaseView$$State` : MvpViewState<DriverReleaseView>(), DriverReleaseView {
    /**
     * Carries the point the picker opens at. Under OneExecutionStateStrategy the command leaves
     * the queue once applied, so a view attaching afterwards does not reopen the picker.
     */
    inner class ShowMapPointPickerCommand(val mapPoint: MapPointParcelable?) :
        ViewCommand<DriverReleaseView>("showMapPointPicker", OneExecutionStateStrategy::class.java) {
        /**
         * apply is used only when queued commands are replayed to a view that attaches; the live
         * call below goes to the views directly.
         */
        override fun apply(mvpView: DriverReleaseView) {
            mvpView.showMapPointPicker(mapPoint)
        }
    }

    override fun showMapPointPicker(mapPoint: MapPointParcelable?) {
        val command = ShowMapPointPickerCommand(mapPoint)
        // Recording comes before the attach check, so a call made while no view is attached still
        // reaches the queue and is shown at the next attach.
        viewCommands.beforeApply(command)

        // With no view the command waits in the queue. Returning here also skips afterApply, so a
        // one-shot command is not dropped before any view has seen it.
        if (hasNotView()) {
            return
        }

        // Every attached view receives the call, not only the first one.
        for (view in views) {
            view.showMapPointPicker(mapPoint)
        }

        // For OneExecutionStateStrategy this removes the command just delivered. AddToEndSingle
        // commands stay queued for later attaches.
        viewCommands.afterApply(command)
    }

    /**
     * A new description replaces any queued command tagged renderAddressReleaseDescription. For
     * example, calls with "A" then "B" while detached leave only "B" to replay. A null description
     * is stored and replayed as null.
     */
    inner class RenderAddressReleaseDescriptionCommand(val description: String?) :
        ViewCommand<DriverReleaseView>("renderAddressReleaseDescription", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: DriverReleaseView) {
            mvpView.renderAddressReleaseDescription(description)
        }
    }

    /**
     * Same order as showMapPointPicker, but here afterApply leaves the command queued, so a later
     * view still gets this description.
     */
    override fun renderAddressReleaseDescription(description: String?) {
        val command = RenderAddressReleaseDescriptionCommand(description)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderAddressReleaseDescription(description)
        }

        viewCommands.afterApply(command)
    }

    /**
     * parkingId may be null and is passed on unchanged. A picker requested while detached opens
     * once at the next attach, and not again for views attaching after that.
     */
    inner class ShowParkingPickerCommand(val parkingId: Long?) :
        ViewCommand<DriverReleaseView>("showParkingPicker", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: DriverReleaseView) {
            mvpView.showParkingPicker(parkingId)
        }
    }

    override fun showParkingPicker(parkingId: Long?) {
        val command = ShowParkingPickerCommand(parkingId)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showParkingPicker(parkingId)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Kept apart from the address description by its own tag, so one never replaces the other in
     * the queue.
     */
    inner class RenderParkingReleaseDescriptionCommand(val description: String?) :
        ViewCommand<DriverReleaseView>("renderParkingReleaseDescription", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: DriverReleaseView) {
            mvpView.renderParkingReleaseDescription(description)
        }
    }

    override fun renderParkingReleaseDescription(description: String?) {
        val command = RenderParkingReleaseDescriptionCommand(description)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderParkingReleaseDescription(description)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Only the last visibility survives: true and then false while detached leaves a single false
     * command to replay.
     */
    inner class RenderParkingReleaseVisibilityCommand(val isVisible: Boolean) :
        ViewCommand<DriverReleaseView>("renderParkingReleaseVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: DriverReleaseView) {
            mvpView.renderParkingReleaseVisibility(isVisible)
        }
    }

    override fun renderParkingReleaseVisibility(isVisible: Boolean) {
        val command = RenderParkingReleaseVisibilityCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderParkingReleaseVisibility(isVisible)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Only the newest time stays queued: renderReleaseTime(5) and then renderReleaseTime(7) while
     * detached replays just 7.
     */
    inner class RenderReleaseTimeCommand(val releaseTime: Long) :
        ViewCommand<DriverReleaseView>("renderReleaseTime", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: DriverReleaseView) {
            mvpView.renderReleaseTime(releaseTime)
        }
    }

    override fun renderReleaseTime(releaseTime: Long) {
        val command = RenderReleaseTimeCommand(releaseTime)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderReleaseTime(releaseTime)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The visibility, enabled and progress flags each have their own tag, so each replaces only
     * its own earlier value, never one of the others.
     */
    inner class RenderCalculateReleaseTimeVisibilityCommand(val isVisible: Boolean) :
        ViewCommand<DriverReleaseView>("renderCalculateReleaseTimeVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: DriverReleaseView) {
            mvpView.renderCalculateReleaseTimeVisibility(isVisible)
        }
    }

    override fun renderCalculateReleaseTimeVisibility(isVisible: Boolean) {
        val command = RenderCalculateReleaseTimeVisibilityCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderCalculateReleaseTimeVisibility(isVisible)
        }

        viewCommands.afterApply(command)
    }

    inner class RenderCalculateReleaseTimeEnabledCommand(val isEnabled: Boolean) :
        ViewCommand<DriverReleaseView>("renderCalculateReleaseTimeEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: DriverReleaseView) {
            mvpView.renderCalculateReleaseTimeEnabled(isEnabled)
        }
    }

    override fun renderCalculateReleaseTimeEnabled(isEnabled: Boolean) {
        val command = RenderCalculateReleaseTimeEnabledCommand(isEnabled)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderCalculateReleaseTimeEnabled(isEnabled)
        }

        viewCommands.afterApply(command)
    }

    inner class RenderReleaseTimeProgressCommand(val isVisible: Boolean) :
        ViewCommand<DriverReleaseView>("renderReleaseTimeProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: DriverReleaseView) {
            mvpView.renderReleaseTimeProgress(isVisible)
        }
    }

    override fun renderReleaseTimeProgress(isVisible: Boolean) {
        val command = RenderReleaseTimeProgressCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderReleaseTimeProgress(isVisible)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Takes no arguments, and OneExecutionStateStrategy does not merge repeats. Two calls while
     * detached therefore queue two commands, and the message shows twice at the next attach.
     */
    inner class ShowMessageNoMyLocationCommand() :
        ViewCommand<DriverReleaseView>("showMessageNoMyLocation", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: DriverReleaseView) {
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

    /**
     * One-shot like the other messages: the failure message is not shown again to a view that
     * attaches after it was delivered.
     */
    inner class ShowMessageCalculateReleaseTimeFailedCommand() :
        ViewCommand<DriverReleaseView>("showMessageCalculateReleaseTimeFailed", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: DriverReleaseView) {
            mvpView.showMessageCalculateReleaseTimeFailed()
        }
    }

    override fun showMessageCalculateReleaseTimeFailed() {
        val command = ShowMessageCalculateReleaseTimeFailedCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showMessageCalculateReleaseTimeFailed()
        }

        viewCommands.afterApply(command)
    }

    inner class RenderDoneEnabledCommand(val isEnabled: Boolean) :
        ViewCommand<DriverReleaseView>("renderDoneEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: DriverReleaseView) {
            mvpView.renderDoneEnabled(isEnabled)
        }
    }

    override fun renderDoneEnabled(isEnabled: Boolean) {
        val command = RenderDoneEnabledCommand(isEnabled)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderDoneEnabled(isEnabled)
        }

        viewCommands.afterApply(command)
    }

    /**
     * A close requested while detached runs at the next attach, then leaves the queue, so it is
     * not repeated for views that attach afterwards.
     */
    inner class CloseCommand() :
        ViewCommand<DriverReleaseView>("close", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: DriverReleaseView) {
            mvpView.close()
        }
    }

    override fun close() {
        val command = CloseCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.close()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Carries the whole DriverReleaseState. Only the newest one stays queued, which is how a
     * reattached view gets the current state.
     */
    inner class SetStateCommand(val state: DriverReleaseState) :
        ViewCommand<DriverReleaseView>("setState", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: DriverReleaseView) {
            mvpView.setState(state)
        }
    }

    /**
     * setState comes from BaseView rather than DriverReleaseView, and follows the same record,
     * check, deliver, afterApply order.
     */
    override fun setState(state: DriverReleaseState) {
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
