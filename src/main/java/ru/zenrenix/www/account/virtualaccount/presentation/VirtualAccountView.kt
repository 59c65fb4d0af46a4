/*
 * Declares the screen contract for a virtual-account page. It covers visibility toggles for three
 * sections, content renderers fed a VirtualAccount, a progress indicator, and one-shot dialogs and
 * messages. Render calls keep only their latest call per method for replay to a re-attached view,
 * while dialogs and messages are delivered once.
 */
package ru.zenrenix.www.account.virtualaccount.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

import ru.zenrenix.www.account.virtualaccount.domain.VirtualAccount
import ru.zenrenix.www.account.virtualaccount.domain.VirtualAccountState
import ru.zenrenix.www.core.presentation.BaseView

interface VirtualAccountView : BaseView<VirtualAccountState> {

    @AddToEndSingle
    fun renderAddVirtualAccountVisibility(isVisible: Boolean)

    @AddToEndSingle
    fun renderVirtualAccountVisibility(isVisible: Boolean)

    @AddToEndSingle
    fun renderReplenishTypeVisibility(isVisible: Boolean)

    @AddToEndSingle
    fun renderAddVirtualAccount()

    @AddToEndSingle
    fun renderVirtualAccount(virtualAccount: VirtualAccount)

    @AddToEndSingle
    fun renderReplenishType(virtualAccount: VirtualAccount)

    @AddToEndSingle
    fun renderProgressBar(isVisible: Boolean)

    @OneExecution
    fun showEditPhoneDialog()

    @OneExecution
    fun showRemoveVirtualAccountDialog()

    @OneExecution
    fun showMessage(message: String)
}
