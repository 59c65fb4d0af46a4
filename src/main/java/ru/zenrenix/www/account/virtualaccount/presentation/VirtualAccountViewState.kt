/*
 * Mirrors every VirtualAccountView call so a presenter can issue commands while no view is
 * attached. Each override wraps its arguments in a command object, records it in the view-command
 * queue, forwards it to each attached view, then tells the queue that it ran. Render and setState
 * commands use the add-to-end-single strategy, so only the newest command of each type survives
 * for replay. The three show-commands use one-execution, so they are dropped once applied. When a
 * view attaches later, Moxy replays the queued commands through each command's apply method.
 */
package ru.zenrenix.www.account.virtualaccount.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import ru.zenrenix.www.account.virtualaccount.domain.VirtualAccount
import ru.zenrenix.www.account.virtualaccount.domain.VirtualAccountState

// Moxy finds the view state by this generated class name
class `VirtualAccountView$$State` : MvpViewState<VirtualAccountView>(), VirtualAccountView {

    /**
     * The command is recorded before the view check, so with no view attached it still sits in the
     * queue and is replayed on attach. The early return skips afterApply in that case. With two
     * attached views, both receive the call before afterApply runs once.
     */
    override fun renderAddVirtualAccountVisibility(isVisible: Boolean) {
        val command = RenderAddVirtualAccountVisibilityCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.renderAddVirtualAccountVisibility(isVisible) }
        viewCommands.afterApply(command)
    }


    override fun renderVirtualAccountVisibility(isVisible: Boolean) {
        val command = RenderVirtualAccountVisibilityCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.renderVirtualAccountVisibility(isVisible) }
        viewCommands.afterApply(command)
    }


    override fun renderReplenishTypeVisibility(isVisible: Boolean) {
        val command = RenderReplenishTypeVisibilityCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.renderReplenishTypeVisibility(isVisible) }
        viewCommands.afterApply(command)
    }


    /**
     * This command carries no arguments, yet under the single strategy a repeat call still
     * replaces the earlier queued instance rather than stacking a second one.
     */
    override fun renderAddVirtualAccount() {
        val command = RenderAddVirtualAccountCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.renderAddVirtualAccount() }
        viewCommands.afterApply(command)
    }


    /**
     * The VirtualAccount reference is stored inside the command, and a later replay hands that
     * same object to the newly attached view.
     */
    override fun renderVirtualAccount(virtualAccount: VirtualAccount) {
        val command = RenderVirtualAccountCommand(virtualAccount)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.renderVirtualAccount(virtualAccount) }
        viewCommands.afterApply(command)
    }


    override fun renderReplenishType(virtualAccount: VirtualAccount) {
        val command = RenderReplenishTypeCommand(virtualAccount)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.renderReplenishType(virtualAccount) }
        viewCommands.afterApply(command)
    }


    override fun renderProgressBar(isVisible: Boolean) {
        val command = RenderProgressBarCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.renderProgressBar(isVisible) }
        viewCommands.afterApply(command)
    }


    /**
     * Uses the one-execution strategy: if no view is attached, the dialog request waits in the
     * queue and fires on the next attach. afterApply then removes it, so a later re-attach does
     * not show the dialog again.
     */
    override fun showEditPhoneDialog() {
        val command = ShowEditPhoneDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.showEditPhoneDialog() }
        viewCommands.afterApply(command)
    }


    override fun showRemoveVirtualAccountDialog() {
        val command = ShowRemoveVirtualAccountDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.showRemoveVirtualAccountDialog() }
        viewCommands.afterApply(command)
    }


    /**
     * Each message is its own queued entry under one-execution, so several messages sent while
     * detached are all delivered, in order, on the next attach.
     */
    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.showMessage(message) }
        viewCommands.afterApply(command)
    }


    /**
     * setState comes from BaseView; its command keeps only the latest state for replay, so a view
     * attaching late sees the newest VirtualAccountState rather than the whole history.
     */
    override fun setState(state: VirtualAccountState) {
        val command = SetStateCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.setState(state) }
        viewCommands.afterApply(command)
    }


    /* Commands */

    inner class RenderAddVirtualAccountVisibilityCommand(val isVisible: Boolean) :
            ViewCommand<VirtualAccountView>("renderAddVirtualAccountVisibility",
                    AddToEndSingleStrategy::class.java) {

        override fun apply(view: VirtualAccountView) {
            view.renderAddVirtualAccountVisibility(isVisible)
        }
    }


    /**
     * Each command class pairs a tag string equal to the view method name with a strategy class,
     * and apply replays the stored arguments onto a view during restore.
     */
    inner class RenderVirtualAccountVisibilityCommand(val isVisible: Boolean) :
            ViewCommand<VirtualAccountView>("renderVirtualAccountVisibility",
                    AddToEndSingleStrategy::class.java) {

        override fun apply(view: VirtualAccountView) {
            view.renderVirtualAccountVisibility(isVisible)
        }
    }


    inner class RenderReplenishTypeVisibilityCommand(val isVisible: Boolean) :
            ViewCommand<VirtualAccountView>("renderReplenishTypeVisibility",
                    AddToEndSingleStrategy::class.java) {

        override fun apply(view: VirtualAccountView) {
            view.renderReplenishTypeVisibility(isVisible)
        }
    }


    inner class RenderAddVirtualAccountCommand :
            ViewCommand<VirtualAccountView>("renderAddVirtualAccount",
                    AddToEndSingleStrategy::class.java) {

        override fun apply(view: VirtualAccountView) {
            view.renderAddVirtualAccount()
        }
    }


    inner class RenderVirtualAccountCommand(val virtualAccount: VirtualAccount) :
            ViewCommand<VirtualAccountView>("renderVirtualAccount",
                    AddToEndSingleStrategy::class.java) {

        override fun apply(view: VirtualAccountView) {
            view.renderVirtualAccount(virtualAccount)
        }
    }


    inner class RenderReplenishTypeCommand(val virtualAccount: VirtualAccount) :
            ViewCommand<VirtualAccountView>("renderReplenishType",
                    AddToEndSingleStrategy::class.java) {

        override fun apply(view: VirtualAccountView) {
            view.renderReplenishType(virtualAccount)
        }
    }


    inner class RenderProgressBarCommand(val isVisible: Boolean) :
            ViewCommand<VirtualAccountView>("renderProgressBar",
                    AddToEndSingleStrategy::class.java) {

        override fun apply(view: VirtualAccountView) {
            view.renderProgressBar(isVisible)
        }
    }


    /**
     * This one-execution command takes no arguments; its apply simply reopens the dialog on
     * whichever view receives the replay.
     */
    inner class ShowEditPhoneDialogCommand :
            ViewCommand<VirtualAccountView>("showEditPhoneDialog",
                    OneExecutionStateStrategy::class.java) {

        override fun apply(view: VirtualAccountView) {
            view.showEditPhoneDialog()
        }
    }


    inner class ShowRemoveVirtualAccountDialogCommand :
            ViewCommand<VirtualAccountView>("showRemoveVirtualAccountDialog",
                    OneExecutionStateStrategy::class.java) {

        override fun apply(view: VirtualAccountView) {
            view.showRemoveVirtualAccountDialog()
        }
    }


    inner class ShowMessageCommand(val message: String) :
            ViewCommand<VirtualAccountView>("showMessage",
                    OneExecutionStateStrategy::class.java) {

        override fun apply(view: VirtualAccountView) {
            view.showMessage(message)
        }
    }


    /**
     * Stores the whole state object; because it uses the add-to-end-single strategy, queuing a new
     * SetStateCommand removes any older one.
     */
    inner class SetStateCommand(val state: VirtualAccountState) :
            ViewCommand<VirtualAccountView>("setState",
                    AddToEndSingleStrategy::class.java) {

        override fun apply(view: VirtualAccountView) {
            view.setState(state)
        }
    }
}
