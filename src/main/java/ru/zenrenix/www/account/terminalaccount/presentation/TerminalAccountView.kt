/*
 * A screen that shows terminal accounts as list rows; a re-attached view gets only the latest
 * list.
 */
package ru.zenrenix.www.account.terminalaccount.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import ru.zenrenix.www.account.terminalaccount.domain.TerminalAccountState
import ru.zenrenix.www.core.presentation.BaseView
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

interface TerminalAccountView : BaseView<TerminalAccountState> {

    @AddToEndSingle
    fun renderList(list: List<BaseListItem>)
}
