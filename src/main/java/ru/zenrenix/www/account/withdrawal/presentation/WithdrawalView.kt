/*
 * Withdrawal screen contract: the render calls keep only their latest value for replay, while
 * opening card screens, the removal dialog, messages and closing are one-shot events.
 */
package ru.zenrenix.www.account.withdrawal.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.zenrenix.www.account.withdrawal.domain.WithdrawalState
import ru.zenrenix.www.core.presentation.BaseView
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

interface WithdrawalView : BaseView<WithdrawalState> {

    /**
     * The limits and the cards of the account.
     */
    @AddToEndSingle
    fun renderList(list: List<BaseListItem>)

    /**
     * Latest value only, so a recreated screen restores the button's enabled state.
     */
    @AddToEndSingle
    fun renderButtonWithdrawal(isEnabled: Boolean)

    @OneExecution
    fun showAddBankCard()

    @OneExecution
    fun showRemoveBankCardDialog(bankCardId: String)

    @OneExecution
    fun showMessage(message: String)

    /**
     * The request went to the TM server; the screen closes.
     */
    @OneExecution
    fun close()
}
