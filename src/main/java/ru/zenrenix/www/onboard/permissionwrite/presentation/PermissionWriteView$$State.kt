/*
 * Moxy view state for the permission page. Each PermissionWriteView call becomes a command that is
 * handed to viewCommands before and after it reaches the views. With no view attached, the command
 * is only queued and afterApply is skipped, so its strategy decides what a later view replays. The
 * dialog and nextTab commands use OneExecutionStateStrategy and run once. The button and setState
 * commands use AddToEndSingleStrategy, so only the latest call of each kind is kept.
 */
package ru.zenrenix.www.onboard.permissionwrite.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.zenrenix.www.onboard.permissionwrite.domain.PermissionWriteState

/**
 * Records each view call as a command before passing it on, so a view that attaches later
 * replays the queued commands and shows the same state.
 */
class `PermissionWriteView$$State` : MvpViewState<PermissionWriteView>(), PermissionWriteView {
    /**
     * Tagged showPermissionDialog and run once, so a view that attaches after it has run does not
     * open the dialog again.
     */
    inner class ShowPermissionDialogCommand() :
        ViewCommand<PermissionWriteView>("showPermissionDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PermissionWriteView) {
            mvpView.showPermissionDialog()
        }
    }

    override fun showPermissionDialog() {
        val command = ShowPermissionDialogCommand()
        // Queued before the view check, so the call is not lost while no view is attached; it runs
        // when one attaches.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showPermissionDialog()
        }

        // afterApply lets the one-execution strategy drop the command once the views have received
        // it.
        viewCommands.afterApply(command)
    }

    inner class NextTabCommand() :
        ViewCommand<PermissionWriteView>("nextTab", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PermissionWriteView) {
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
     * Takes no argument, so a replay simply renders Next again; the presenter issues it only when
     * the request was answered.
     */
    inner class RenderButtonNextCommand() :
        ViewCommand<PermissionWriteView>("renderButtonNext", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PermissionWriteView) {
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
     * Carries the visibility so that a replay restores the last value. A newer renderButtonSkip
     * replaces this command under the same tag.
     */
    inner class RenderButtonSkipCommand(val visible: Boolean) :
        ViewCommand<PermissionWriteView>("renderButtonSkip", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PermissionWriteView) {
            mvpView.renderButtonSkip(visible)
        }
    }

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
        ViewCommand<PermissionWriteView>("renderButtonSwitchOn", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PermissionWriteView) {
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
     * Only the latest state is kept for replay, in the same way as the button commands.
     */
    inner class SetStateCommand(val state: PermissionWriteState) :
        ViewCommand<PermissionWriteView>("setState", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PermissionWriteView) {
            mvpView.setState(state)
        }
    }

    override fun setState(state: PermissionWriteState) {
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
