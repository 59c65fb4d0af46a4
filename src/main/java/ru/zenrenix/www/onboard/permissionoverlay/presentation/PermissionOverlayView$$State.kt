/*
 * Moxy view state for the overlay page that forwards each PermissionOverlayView call to all
 * attached views. Every method wraps its call in a command tagged with the method name and a
 * strategy, registers it, calls the views and then reports completion. The strategy decides which
 * commands are kept for views that attach later.
 */
package ru.zenrenix.www.onboard.permissionoverlay.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.zenrenix.www.core.presentation.permissions.DeviceTypeEnum
import ru.zenrenix.www.onboard.permissionoverlay.domain.PermissionOverlayState

/**
 * Records each view call as a command before passing it on, so a view that attaches later
 * replays the queued commands and shows the same state.
 */
class `PermissionOverlayView$$State` : MvpViewState<PermissionOverlayView>(), PermissionOverlayView {
    /**
     * Carries the device type, so a queued dialog still opens the right kind of screen when it is
     * replayed.
     */
    inner class ShowPermissionDialogCommand(val type: DeviceTypeEnum) :
        ViewCommand<PermissionOverlayView>("showPermissionDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PermissionOverlayView) {
            mvpView.showPermissionDialog(type)
        }
    }

    override fun showPermissionDialog(type: DeviceTypeEnum) {
        val command = ShowPermissionDialogCommand(type)
        viewCommands.beforeApply(command)

        // Returning before afterApply leaves a OneExecution command queued; the next view to
        // attach runs it once.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showPermissionDialog(type)
        }

        // For OneExecution this removes the command from the queue; AddToEndSingle commands stay
        // for replay.
        viewCommands.afterApply(command)
    }

    /**
     * One-shot, so a reattached view is not moved to the next tab again.
     */
    inner class NextTabCommand() :
        ViewCommand<PermissionOverlayView>("nextTab", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PermissionOverlayView) {
            mvpView.nextTab()
        }
    }

    override fun nextTab() {
        val command = NextTabCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.nextTab()
        }

        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingle: registering removes an earlier command of the same kind, keeping only the
     * latest.
     */
    inner class RenderButtonNextCommand() :
        ViewCommand<PermissionOverlayView>("renderButtonNext", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PermissionOverlayView) {
            mvpView.renderButtonNext()
        }
    }

    override fun renderButtonNext() {
        val command = RenderButtonNextCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderButtonNext()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Keeps the argument so a replay restores the last visibility.
     */
    inner class RenderButtonSkipCommand(val visible: Boolean) :
        ViewCommand<PermissionOverlayView>("renderButtonSkip", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PermissionOverlayView) {
            mvpView.renderButtonSkip(visible)
        }
    }

    /**
     * Example: renderButtonSkip(true) and then renderButtonSkip(false) leave only the false
     * command for replay.
     */
    override fun renderButtonSkip(visible: Boolean) {
        val command = RenderButtonSkipCommand(visible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderButtonSkip(visible)
        }

        viewCommands.afterApply(command)
    }

    inner class RenderButtonSwitchOnCommand(val visible: Boolean) :
        ViewCommand<PermissionOverlayView>("renderButtonSwitchOn", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PermissionOverlayView) {
            mvpView.renderButtonSwitchOn(visible)
        }
    }

    override fun renderButtonSwitchOn(visible: Boolean) {
        val command = RenderButtonSwitchOnCommand(visible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderButtonSwitchOn(visible)
        }

        viewCommands.afterApply(command)
    }

    /**
     * setState comes from BaseView; only the newest PermissionOverlayState is replayed.
     */
    inner class SetStateCommand(val state: PermissionOverlayState) :
        ViewCommand<PermissionOverlayView>("setState", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PermissionOverlayView) {
            mvpView.setState(state)
        }
    }

    override fun setState(state: PermissionOverlayState) {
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
