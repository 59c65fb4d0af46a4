/*
 * Moxy view contract for the chat screen: the state-like renders use AddToEndSingle, so only the
 * latest call of each is replayed to a reattached view, while clearing the input uses OneExecution
 * and runs just once.
 */
package ru.zenrenix.www.chat.chatlist.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.zenrenix.www.chat.chatlist.domain.ChatState
import ru.zenrenix.www.core.presentation.BaseView
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

interface ChatView: BaseView<ChatState> {
    @AddToEndSingle fun renderList(list: List<BaseListItem>)
    @OneExecution fun clearEditMessageText()
    @AddToEndSingle fun switchActionMode(isSelectMode: Boolean)
    @AddToEndSingle fun renderSelectCount(count: Int)
    @AddToEndSingle fun renderMessagePanelVisibility(isVisible: Boolean)
    @AddToEndSingle fun renderDeleteButton(isVisible: Boolean)
}
