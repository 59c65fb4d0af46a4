/*
 * Stands between the presenter and its views. Each call wraps the arguments in a command, records
 * it with beforeApply, forwards it to every attached view, then calls afterApply so the command's
 * strategy can drop or keep it. Commands issued with no view attached stay buffered and are
 * replayed when a view attaches.
 */
package ru.zenrenix.www.account.accountactivity.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.zenrenix.www.account.accountactivity.domain.AccountActivityState

internal class `AccountActivityView$$State` : MvpViewState<AccountActivityView>(), AccountActivityView {

    override fun showConfirmationPaymentMessage() {
        val command = ShowConfirmationPaymentMessageCommand()
        viewCommands.beforeApply(command)

        // With no view attached the method returns after beforeApply, leaving the command queued
        // for replay.
        if (hasNotView()) {
            return
        }

        views.forEach { it.showConfirmationPaymentMessage() }

        viewCommands.afterApply(command)
    }

    override fun setState(state: AccountActivityState) {
        val command = SetStateCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.setState(state) }

        viewCommands.afterApply(command)
    }

    /**
     * OneExecutionStateStrategy discards the command after one application, so the snackbar is not
     * repeated after recreation.
     */
    inner class ShowConfirmationPaymentMessageCommand : ViewCommand<AccountActivityView>(
        "showConfirmationPaymentMessage",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: AccountActivityView) {
            view.showConfirmationPaymentMessage()
        }
    }

    /**
     * AddToEndSingleStrategy keeps only the latest setState command, so a reattached view receives
     * only the newest state.
     */
    inner class SetStateCommand(
        @JvmField val state: AccountActivityState
    ) : ViewCommand<AccountActivityView>(
        "setState",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AccountActivityView) {
            view.setState(state)
        }
    }
}
