/*
 * View contract of the system message list. The strategy annotations decide how each call is kept
 * for views that attach later.
 */
package ru.zenrenix.www.systemmessage.messagelist.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.zenrenix.www.core.presentation.BaseView
import ru.zenrenix.www.systemmessage.messagelist.domain.SystemMessageState
import ru.zenrenix.www.systemmessage.messagelist.presentation.adapter.SystemMessageItem

interface SystemMessageView : BaseView<SystemMessageState> {

    /**
     * Only the last list is kept and replayed to a view that attaches.
     */
    @AddToEndSingle
    fun renderList(list: List<SystemMessageItem>)

    /**
     * Runs once and is not repeated when a view attaches again.
     */
    @OneExecution
    fun showRemoveMessagesDialog()
}
