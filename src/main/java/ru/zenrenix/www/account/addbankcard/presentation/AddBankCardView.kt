/*
 * Commands that the add card presenter sends to its fragment. The render methods use
 * AddToEndSingle, so Moxy keeps only the latest call of each one and replays it when a view
 * reattaches. The show and close methods use OneExecution: each runs once and is never replayed.
 */
package ru.zenrenix.www.account.addbankcard.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.zenrenix.www.account.addbankcard.domain.AddBankCardState
import ru.zenrenix.www.core.presentation.BaseView

/**
 * The card fields are hidden when the bank's web form asks for them instead.
 */
interface AddBankCardView : BaseView<AddBankCardState> {

    @AddToEndSingle
    fun renderPhone(isError: Boolean)

    @AddToEndSingle
    fun renderEmail(isError: Boolean)

    @AddToEndSingle
    fun renderCardNumber(isVisible: Boolean, isError: Boolean)

    @AddToEndSingle
    fun renderCardOwner(isVisible: Boolean, isError: Boolean)

    @AddToEndSingle
    fun renderCardExpiryDate(isVisible: Boolean, isError: Boolean)

    @AddToEndSingle
    fun renderCardCvv(isVisible: Boolean, isError: Boolean)

    @AddToEndSingle
    fun renderAgreement(agreementText: String, isVisible: Boolean)

    @AddToEndSingle
    fun renderButtonAddBankCard(isEnabled: Boolean)

    @OneExecution
    fun showMessage(message: String)

    @OneExecution
    fun showAgreementText(text: String)

    /**
     * url is the authorizationPath that the presenter takes from the create card result.
     */
    @OneExecution
    fun showAddBankCardWebConfirmation(url: String)

    @OneExecution
    fun showDialogConfirmationBySum()

    /**
     * The card is added; the screen that opened this one reloads its cards.
     */
    @OneExecution
    fun closeWithSuccess()
}
