/*
 * Stands between the presenter and AddBankCardView so that view calls are never lost while no view
 * is attached. Every view method is wrapped in a command object. The command's strategy decides
 * whether it is kept in the saved queue, and each new view replays that queue when it attaches.
 * Render and state commands keep only their latest value and are replayed after recreation.
 * Messages, navigation and closing run once and are then dropped.
 */
package ru.zenrenix.www.account.addbankcard.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.zenrenix.www.account.addbankcard.domain.AddBankCardState

/**
 * Implements the view interface itself, so the presenter calls these methods as if they were the
 * view; each forwards to every attached view.
 */
open class `AddBankCardView$$State` : MvpViewState<AddBankCardView>(), AddBankCardView {

    override fun renderPhone(isError: Boolean) {
        val command = RenderPhoneCommand(isError)
        // beforeApply hands the command to its strategy first, so it is recorded in the queue even
        // when no view is attached.
        viewCommands.beforeApply(command)

        // With no view attached the call stops here; the queued command is applied when a view
        // attaches.
        if (hasNotView()) {
            return
        }

        // Every attached view receives the call, not only the most recent one.
        views.forEach { view -> view.renderPhone(isError) }

        // afterApply lets the strategy clean up after dispatch; for one-shot commands this removes
        // them, so they are not replayed.
        viewCommands.afterApply(command)
    }

    override fun renderEmail(isError: Boolean) {
        val command = RenderEmailCommand(isError)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view -> view.renderEmail(isError) }

        viewCommands.afterApply(command)
    }

    override fun renderCardNumber(isVisible: Boolean, isError: Boolean) {
        // If renderCardNumber(false, false) is followed by renderCardNumber(true, true), only the
        // second stays queued, so a recreated view shows the field with its error.
        val command = RenderCardNumberCommand(isVisible, isError)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view -> view.renderCardNumber(isVisible, isError) }

        viewCommands.afterApply(command)
    }

    override fun renderCardOwner(isVisible: Boolean, isError: Boolean) {
        val command = RenderCardOwnerCommand(isVisible, isError)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view -> view.renderCardOwner(isVisible, isError) }

        viewCommands.afterApply(command)
    }

    override fun renderCardExpiryDate(isVisible: Boolean, isError: Boolean) {
        val command = RenderCardExpiryDateCommand(isVisible, isError)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view -> view.renderCardExpiryDate(isVisible, isError) }

        viewCommands.afterApply(command)
    }

    override fun renderCardCvv(isVisible: Boolean, isError: Boolean) {
        val command = RenderCardCvvCommand(isVisible, isError)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view -> view.renderCardCvv(isVisible, isError) }

        viewCommands.afterApply(command)
    }

    override fun renderAgreement(agreementText: String, isVisible: Boolean) {
        // The agreement text is stored in the command, so a replay after recreation passes the
        // same text again.
        val command = RenderAgreementCommand(agreementText, isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view -> view.renderAgreement(agreementText, isVisible) }

        viewCommands.afterApply(command)
    }

    override fun renderButtonAddBankCard(isEnabled: Boolean) {
        val command = RenderButtonAddBankCardCommand(isEnabled)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view -> view.renderButtonAddBankCard(isEnabled) }

        viewCommands.afterApply(command)
    }

    override fun showMessage(message: String) {
        // One-shot: with no view attached the message waits in the queue, is shown on the next
        // attach and is then dropped, so it does not reappear after a rotation.
        val command = ShowMessageCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view -> view.showMessage(message) }

        viewCommands.afterApply(command)
    }

    override fun showAgreementText(text: String) {
        // Navigation commands are one-shot, so re-attaching a view does not open the agreement
        // screen a second time.
        val command = ShowAgreementTextCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view -> view.showAgreementText(text) }

        viewCommands.afterApply(command)
    }

    override fun showAddBankCardWebConfirmation(url: String) {
        val command = ShowAddBankCardWebConfirmationCommand(url)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view -> view.showAddBankCardWebConfirmation(url) }

        viewCommands.afterApply(command)
    }

    override fun showDialogConfirmationBySum() {
        // Takes no arguments; its command still queues while detached, so the dialog opens once a
        // view attaches.
        val command = ShowDialogConfirmationBySumCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view -> view.showDialogConfirmationBySum() }

        viewCommands.afterApply(command)
    }

    override fun closeWithSuccess() {
        // Like the other one-shot commands, closing is queued if no view is attached and runs once
        // on the next attach.
        val command = CloseWithSuccessCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view -> view.closeWithSuccess() }

        viewCommands.afterApply(command)
    }

    override fun setState(state: AddBankCardState) {
        // The latest state replaces any earlier queued SetStateCommand and is replayed to each
        // view that attaches.
        val command = SetStateCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view -> view.setState(state) }

        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy removes any queued command of this same class before adding the new
     * one, so the queue holds at most one phone render.
     */
    inner class RenderPhoneCommand(
        val isError: Boolean
    ) : ViewCommand<AddBankCardView>("renderPhone", AddToEndSingleStrategy::class.java) {

        /**
         * apply is what the queue calls when replaying to a newly attached view; it repeats the
         * original call with the stored arguments.
         */
        override fun apply(view: AddBankCardView) {
            view.renderPhone(isError)
        }
    }

    inner class RenderEmailCommand(
        val isError: Boolean
    ) : ViewCommand<AddBankCardView>("renderEmail", AddToEndSingleStrategy::class.java) {

        override fun apply(view: AddBankCardView) {
            view.renderEmail(isError)
        }
    }

    inner class RenderCardNumberCommand(
        val isVisible: Boolean,
        val isError: Boolean
    ) : ViewCommand<AddBankCardView>("renderCardNumber", AddToEndSingleStrategy::class.java) {

        override fun apply(view: AddBankCardView) {
            view.renderCardNumber(isVisible, isError)
        }
    }

    inner class RenderCardOwnerCommand(
        val isVisible: Boolean,
        val isError: Boolean
    ) : ViewCommand<AddBankCardView>("renderCardOwner", AddToEndSingleStrategy::class.java) {

        override fun apply(view: AddBankCardView) {
            view.renderCardOwner(isVisible, isError)
        }
    }

    inner class RenderCardExpiryDateCommand(
        val isVisible: Boolean,
        val isError: Boolean
    ) : ViewCommand<AddBankCardView>("renderCardExpiryDate", AddToEndSingleStrategy::class.java) {

        override fun apply(view: AddBankCardView) {
            view.renderCardExpiryDate(isVisible, isError)
        }
    }

    inner class RenderCardCvvCommand(
        val isVisible: Boolean,
        val isError: Boolean
    ) : ViewCommand<AddBankCardView>("renderCardCvv", AddToEndSingleStrategy::class.java) {

        override fun apply(view: AddBankCardView) {
            view.renderCardCvv(isVisible, isError)
        }
    }

    inner class RenderAgreementCommand(
        val agreementText: String,
        val isVisible: Boolean
    ) : ViewCommand<AddBankCardView>("renderAgreement", AddToEndSingleStrategy::class.java) {

        override fun apply(view: AddBankCardView) {
            view.renderAgreement(agreementText, isVisible)
        }
    }

    /**
     * The button's enabled flag is replayed like the field renders, so a recreated view shows the
     * last enabled state.
     */
    inner class RenderButtonAddBankCardCommand(
        val isEnabled: Boolean
    ) :
        ViewCommand<AddBankCardView>("renderButtonAddBankCard", AddToEndSingleStrategy::class.java) {

        override fun apply(view: AddBankCardView) {
            view.renderButtonAddBankCard(isEnabled)
        }
    }

    /**
     * OneExecutionStateStrategy adds the command before dispatch and removes it after, so it
     * reaches at most one round of attached views.
     */
    inner class ShowMessageCommand(
        val message: String
    ) : ViewCommand<AddBankCardView>("showMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AddBankCardView) {
            view.showMessage(message)
        }
    }

    inner class ShowAgreementTextCommand(
        val text: String
    ) : ViewCommand<AddBankCardView>("showAgreementText", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AddBankCardView) {
            view.showAgreementText(text)
        }
    }

    /**
     * The URL is kept so a view that attaches later can still open the confirmation page once.
     */
    inner class ShowAddBankCardWebConfirmationCommand(
        val url: String
    ) : ViewCommand<AddBankCardView>("showAddBankCardWebConfirmation", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AddBankCardView) {
            view.showAddBankCardWebConfirmation(url)
        }
    }

    inner class ShowDialogConfirmationBySumCommand : ViewCommand<AddBankCardView>(
        "showDialogConfirmationBySum",
        OneExecutionStateStrategy::class.java
    ) {

        override fun apply(view: AddBankCardView) {
            view.showDialogConfirmationBySum()
        }
    }

    /**
     * Carries no data; its class and tag alone identify it in the queue.
     */
    inner class CloseWithSuccessCommand :
        ViewCommand<AddBankCardView>("closeWithSuccess", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AddBankCardView) {
            view.closeWithSuccess()
        }
    }

    /**
     * The state object is held by reference in the command and passed to each view that attaches.
     */
    inner class SetStateCommand(
        val state: AddBankCardState
    ) : ViewCommand<AddBankCardView>("setState", AddToEndSingleStrategy::class.java) {

        override fun apply(view: AddBankCardView) {
            view.setState(state)
        }
    }
}
