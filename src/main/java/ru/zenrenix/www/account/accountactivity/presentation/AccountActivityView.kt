/*
 * View contract for the account activity: state rendering plus one confirmation message.
 */
package ru.zenrenix.www.account.accountactivity.presentation

import moxy.viewstate.strategy.alias.OneExecution
import ru.zenrenix.www.account.accountactivity.domain.AccountActivityState
import ru.zenrenix.www.core.presentation.BaseView

internal interface AccountActivityView : BaseView<AccountActivityState> {
    /**
     * Delivered once, never replayed on reattach.
     */
    @OneExecution
    fun showConfirmationPaymentMessage()
}
