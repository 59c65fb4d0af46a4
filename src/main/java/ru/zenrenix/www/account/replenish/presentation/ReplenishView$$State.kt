/*
 * Moxy view state for ReplenishView. Every view method wraps its arguments in a command, registers
 * it with viewCommands, forwards the call to each attached view, then reports it as applied.
 * Render and setState commands use AddToEndSingleStrategy, so only the latest of each is kept for
 * replay. Navigation, dialogs, messages and close use OneExecutionStateStrategy, so they run once
 * and are not repeated when a view attaches again.
 */
package ru.zenrenix.www.account.replenish.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.zenrenix.www.account.replenish.domain.ReplenishState
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

/**
 * Records each view call as a command before passing it on, so a view that attaches later
 * replays the queued commands and shows the same state.
 */
class `ReplenishView$$State` : MvpViewState<ReplenishView>(), ReplenishView {
    /**
     * A newer list replaces the queued one instead of piling up.
     */
    inner class RenderListCommand(val list: List<BaseListItem>) :
        ViewCommand<ReplenishView>("renderList", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ReplenishView) {
            mvpView.renderList(list)
        }
    }

    override fun renderList(list: List<BaseListItem>) {
        val command = RenderListCommand(list)
        // beforeApply runs even when no view is attached, so the command is queued for whichever
        // view attaches next.
        viewCommands.beforeApply(command)

        // With no view attached, the call stops after queuing, and the attaching view receives the
        // command on replay.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderList(list)
        }

        // afterApply lets the strategy drop commands that have run, which matters for the one-shot
        // commands below.
        viewCommands.afterApply(command)
    }

    inner class RenderButtonReplenishCommand(val isEnabled: Boolean) :
        ViewCommand<ReplenishView>("renderButtonReplenish", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ReplenishView) {
            mvpView.renderButtonReplenish(isEnabled)
        }
    }

    /**
     * Only the latest enabled flag is replayed.
     */
    override fun renderButtonReplenish(isEnabled: Boolean) {
        val command = RenderButtonReplenishCommand(isEnabled)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderButtonReplenish(isEnabled)
        }

        viewCommands.afterApply(command)
    }

    inner class RenderProgressBarCommand(val isVisible: Boolean) :
        ViewCommand<ReplenishView>("renderProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ReplenishView) {
            mvpView.renderProgressBar(isVisible)
        }
    }

    /**
     * Replay restores the last progress state, so a view recreated during a payment still shows
     * the progress bar.
     */
    override fun renderProgressBar(isVisible: Boolean) {
        val command = RenderProgressBarCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderProgressBar(isVisible)
        }

        viewCommands.afterApply(command)
    }

    /**
     * One-shot, so coming back to the screen does not open card adding again.
     */
    inner class ShowAddBankCardCommand() :
        ViewCommand<ReplenishView>("showAddBankCard", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ReplenishView) {
            mvpView.showAddBankCard()
        }
    }

    override fun showAddBankCard() {
        val command = ShowAddBankCardCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showAddBankCard()
        }

        viewCommands.afterApply(command)
    }

    inner class ShowRemoveBankCardDialogCommand(val bankCardId: String) :
        ViewCommand<ReplenishView>("showRemoveBankCardDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ReplenishView) {
            mvpView.showRemoveBankCardDialog(bankCardId)
        }
    }

    /**
     * The card id is stored in the command, so a dialog shown later still targets the right card.
     */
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
     * The url is the confirmationPath that the presenter passes on.
     */
    inner class ShowWebConfirmationCommand(val url: String) :
        ViewCommand<ReplenishView>("showWebConfirmation", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ReplenishView) {
            mvpView.showWebConfirmation(url)
        }
    }

    override fun showWebConfirmation(url: String) {
        val command = ShowWebConfirmationCommand(url)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showWebConfirmation(url)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowDialogConfirmationCommand() :
        ViewCommand<ReplenishView>("showDialogConfirmation", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ReplenishView) {
            mvpView.showDialogConfirmation()
        }
    }

    /**
     * If no view is attached, this waits in the queue and is dropped after its single run.
     */
    override fun showDialogConfirmation() {
        val command = ShowDialogConfirmationCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showDialogConfirmation()
        }

        viewCommands.afterApply(command)
    }

    inner class ShowMessageCommand(val message: String) :
        ViewCommand<ReplenishView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ReplenishView) {
            mvpView.showMessage(message)
        }
    }

    /**
     * An error message is not shown again after it has been displayed once.
     */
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
        ViewCommand<ReplenishView>("close", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ReplenishView) {
            mvpView.close()
        }
    }

    /**
     * close is one-shot too, so a recreated view is not closed a second time.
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
     * Holds the whole ReplenishState, and only the latest one is kept for replay.
     */
    inner class SetStateCommand(val state: ReplenishState) :
        ViewCommand<ReplenishView>("setState", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ReplenishView) {
            mvpView.setState(state)
        }
    }

    override fun setState(state: ReplenishState) {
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
