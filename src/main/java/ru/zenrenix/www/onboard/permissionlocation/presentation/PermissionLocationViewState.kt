/*
 * Moxy view-state proxy for PermissionLocationView that stands between the presenter and the
 * fragment. Each call becomes a command that is queued first, forwarded to all attached views, and
 * then reported back to the queue, which keeps or drops it by its strategy. One-shot actions such
 * as the permission dialog and the tab change use one-execution, while button rendering and state
 * use add-to-end-single so a recreated fragment gets back its last look.
 */
package ru.zenrenix.www.onboard.permissionlocation.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import ru.zenrenix.www.onboard.permissionlocation.domain.PermissionLocationState

class `PermissionLocationView$$State` : MvpViewState<PermissionLocationView>(), PermissionLocationView {

    /**
     * Holds the array reference as passed; one-execution keeps the dialog from relaunching when
     * the fragment is recreated.
     */
    inner class ShowPermissionDialogCommand(val permissions: Array<String>) :
        ViewCommand<PermissionLocationView>(
            "showPermissionDialog", OneExecutionStateStrategy::class.java
        ) {

        override fun apply(view: PermissionLocationView) {
            view.showPermissionDialog(permissions)
        }
    }

    /**
     * One-execution, so a replay never advances the pager twice.
     */
    inner class NextTabCommand :
        ViewCommand<PermissionLocationView>(
            "nextTab",
            OneExecutionStateStrategy::class.java
        ) {

        override fun apply(view: PermissionLocationView) {
            view.nextTab()
        }
    }

    /**
     * Replayed on reattach because a new fragment view starts from its layout defaults, so the
     * button's visibility and listener would otherwise be lost.
     */
    inner class RenderButtonNextCommand :
        ViewCommand<PermissionLocationView>(
            "renderButtonNext",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: PermissionLocationView) {
            view.renderButtonNext()
        }
    }

    /**
     * Add-to-end-single drops earlier skip-button commands, so only the latest visibility is
     * replayed, for example false after a true.
     */
    inner class RenderButtonSkipCommand(val visible: Boolean) :
        ViewCommand<PermissionLocationView>(
            "renderButtonSkip",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: PermissionLocationView) {
            view.renderButtonSkip(visible)
        }
    }

    inner class RenderButtonSwitchOnCommand(val visible: Boolean) :
        ViewCommand<PermissionLocationView>(
            "renderButtonSwitchOn",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: PermissionLocationView) {
            view.renderButtonSwitchOn(visible)
        }
    }

    /**
     * setState comes from the base view and is replayed like the render commands.
     */
    inner class SetStateCommand(val state: PermissionLocationState) :
        ViewCommand<PermissionLocationView>(
            "setState",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: PermissionLocationView) {
            view.setState(state)
        }
    }

    override fun nextTab() {
        val command = NextTabCommand()
        viewCommands.beforeApply(command)
        // With no fragment attached, the tab change stays queued and is delivered on the next
        // attach.
        if (hasNotView()) return
        views.forEach { view -> view.nextTab() }
        viewCommands.afterApply(command)
    }

    override fun showPermissionDialog(permissions: Array<String>) {
        val command = ShowPermissionDialogCommand(permissions)
        // Queued first, so a dialog requested while detached still opens once a view attaches.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.showPermissionDialog(permissions) }
        viewCommands.afterApply(command)
    }

    override fun renderButtonNext() {
        val command = RenderButtonNextCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.renderButtonNext() }
        viewCommands.afterApply(command)
    }

    override fun renderButtonSkip(visible: Boolean) {
        val command = RenderButtonSkipCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        // Every attached view receives the same visibility value.
        views.forEach { view -> view.renderButtonSkip(visible) }
        viewCommands.afterApply(command)
    }

    override fun renderButtonSwitchOn(visible: Boolean) {
        val command = RenderButtonSwitchOnCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.renderButtonSwitchOn(visible) }
        viewCommands.afterApply(command)
    }

    override fun setState(state: PermissionLocationState) {
        val command = SetStateCommand(state)
        // Queued before delivery, so the latest state survives while no view is attached.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.setState(state) }
        viewCommands.afterApply(command)
    }
}
