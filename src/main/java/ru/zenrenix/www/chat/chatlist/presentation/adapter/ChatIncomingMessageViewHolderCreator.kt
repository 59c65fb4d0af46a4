/*
 * Builds view holders for received-message rows from the chat_incoming_message_item layout under
 * the INCOMING_MESSAGE type; the tap and long-press callbacks are handed unchanged to every holder
 * it creates, so all rows report to the same handlers.
 */
package ru.zenrenix.www.chat.chatlist.presentation.adapter

import android.view.View
import ru.zenrenix.www.chat.R
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolderCreator

class ChatIncomingMessageViewHolderCreator(
    private val onItemClick: (BaseListItem) -> Unit,
    private val onItemLongClick: (BaseListItem) -> Unit
) : BaseViewHolderCreator<ChatIncomingMessageItem, ChatIncomingMessageViewHolder>(
    ChatMessageItemType.INCOMING_MESSAGE.ordinal,
    R.layout.chat_incoming_message_item
) {

    override fun createViewHolder(itemView: View) =
        ChatIncomingMessageViewHolder(itemView, onItemClick, onItemLongClick)
}
