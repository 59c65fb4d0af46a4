/*
 * Stands between the presenter and any attached WithdrawalView: each call is wrapped in a command
 * and recorded in viewCommands before it reaches the views. A view that attaches later, or
 * attaches again after recreation, is brought up to date by replaying that queue. The render calls
 * and setState use AddToEndSingleStrategy, so only the newest command of each kind stays queued.
 * The one-off calls use OneExecutionStateStrategy, so each runs once, either at once or on the
 * next attach, and is then dropped. Every override keeps the same order: record, return if no
 * view, call each view, then afterApply.
 */
package ru.zenrenix.www.account.withdrawal.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.zenrenix.www.account.withdrawal.domain.WithdrawalState
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

/**
 * Records each view call as a command before passing it on, so a view that attaches later
 * replays the queued commands and shows the same state.
 */
class `WithdrawalView$$State` : MvpViewState<WithdrawalView>(), WithdrawalView {
    /**
     * Holds the list it was built with, so a replay shows exactly what was last sent; a new list
     * command replaces this one in the queue.
     */
    inner class RenderListCommand(val list: List<BaseListItem>) :
        ViewCommand<WithdrawalView>("renderList", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: WithdrawalView) {
            mvpView.renderList(list)
        }
    }

    override fun renderList(list: List<BaseListItem>) {
        val command = RenderListCommand(list)
        // beforeApply runs even with no view attached, which is what puts the command into the
        // queue for a later attach.
        viewCommands.beforeApply(command)

        // With no view, the list just waits in the queue and is rendered on the next attach.
        if (hasNotView()) {
            return
        }

        // More than one view can be attached, and each receives the same list.
        for (view in views) {
            view.renderList(list)
        }

        // For AddToEndSingle, afterApply leaves the command queued, so a view attached later still
        // receives this list.
        viewCommands.afterApply(command)
    }

    inner class RenderButtonWithdrawalCommand(val isEnabled: Boolean) :
        ViewCommand<WithdrawalView>("renderButtonWithdrawal", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: WithdrawalView) {
            mvpView.renderButtonWithdrawal(isEnabled)
        }
    }

    override fun renderButtonWithdrawal(isEnabled: Boolean) {
        val command = RenderButtonWithdrawalCommand(isEnabled)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderButtonWithdrawal(isEnabled)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Takes no arguments; the one-shot strategy queues it and removes it once applied, so the
     * add-card screen does not open again on every reattach.
     */
    inner class ShowAddBankCardCommand() :
        ViewCommand<WithdrawalView>("showAddBankCard", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: WithdrawalView) {
            mvpView.showAddBankCard()
        }
    }

    override fun showAddBankCard() {
        val command = ShowAddBankCardCommand()
        viewCommands.beforeApply(command)

        // Called while no view is attached, the command stays queued, opens the add-card screen on
        // the next attach, and is then dropped.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showAddBankCard()
        }

        // Here afterApply removes the one-shot command, so a later attach does not open the screen
        // a second time.
        viewCommands.afterApply(command)
    }

    /**
     * Keeps the card id, so a replayed dialog still refers to the card that was chosen.
     */
    inner class ShowRemoveBankCardDialogCommand(val bankCardId: String) :
        ViewCommand<WithdrawalView>("showRemoveBankCardDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: WithdrawalView) {
            mvpView.showRemoveBankCardDialog(bankCardId)
        }
    }

    override fun showRemoveBankCardDialog(bankCardId: String) {
        val command = ShowRemoveBankCardDialogCommand(bankCardId)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showRemoveBankCardDialog(bankCardId)
        }

        viewCommands.afterApply(command)
    }

    /**
     * A message issued while no view is attached is not lost: it is shown on the next attach and
     * then removed.
     */
    inner class ShowMessageCommand(val message: String) :
        ViewCommand<WithdrawalView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: WithdrawalView) {
            mvpView.showMessage(message)
        }
    }

    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showMessage(message)
        }

        viewCommands.afterApply(command)
    }

    inner class CloseCommand() :
        ViewCommand<WithdrawalView>("close", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: WithdrawalView) {
            mvpView.close()
        }
    }

    /**
     * close takes the same one-shot path: if no view is attached, the next view to attach closes
     * as soon as the queue is replayed.
     */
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
     * Only the newest state stays queued, so a reattached view gets the current state once rather
     * than every earlier step.
     */
    inner class SetStateCommand(val state: WithdrawalState) :
        ViewCommand<WithdrawalView>("setState", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: WithdrawalView) {
            mvpView.setState(state)
        }
    }

    override fun setState(state: WithdrawalState) {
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
