/*
 * Commands a replenish screen takes from its presenter. Render methods use AddToEndSingle, so a
 * re-attached view gets only the latest call of each. Dialogs, navigation and messages use
 * OneExecution, so they run once and are not replayed.
 */
package ru.zenrenix.www.account.replenish.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.zenrenix.www.account.replenish.domain.ReplenishState
import ru.zenrenix.www.core.presentation.BaseView
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

interface ReplenishView : BaseView<ReplenishState> {

    /**
     * The terms and the cards of the account.
     */
    @AddToEndSingle
    fun renderList(list: List<BaseListItem>)

    @AddToEndSingle
    fun renderButtonReplenish(isEnabled: Boolean)

    @AddToEndSingle
    fun renderProgressBar(isVisible: Boolean)

    /**
     * Runs once, so the add-card screen is not reopened when the view re-attaches.
     */
    @OneExecution
    fun showAddBankCard()

    @OneExecution
    fun showRemoveBankCardDialog(bankCardId: String)

    /**
     * The bank page that confirms the payment.
     */
    @OneExecution
    fun showWebConfirmation(url: String)

    /**
     * Asks for the code the bank sent to confirm the payment.
     */
    @OneExecution
    fun showDialogConfirmation()

    @OneExecution
    fun showMessage(message: String)

    @OneExecution
    fun close()
}
