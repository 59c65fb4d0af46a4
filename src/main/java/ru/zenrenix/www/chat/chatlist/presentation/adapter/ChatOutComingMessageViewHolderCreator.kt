/*
 * Builds view holders for sent-message rows from the chat_outcoming_message_item layout under the
 * OUT_COMING_MESSAGE type, passing the same tap and long-press callbacks to every holder, as the
 * incoming creator does.
 */
package ru.zenrenix.www.chat.chatlist.presentation.adapter

import android.view.View
import ru.zenrenix.www.chat.R
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolderCreator

class ChatOutComingMessageViewHolderCreator(
    private val onItemClick: (BaseListItem) -> Unit,
    private val onItemLongClick: (BaseListItem) -> Unit
) : BaseViewHolderCreator<ChatOutComingMessageItem, ChatOutComingMessageViewHolder>(
    ChatMessageItemType.OUT_COMING_MESSAGE.ordinal,
    R.layout.chat_outcoming_message_item
) {

    override fun createViewHolder(itemView: View) =
        ChatOutComingMessageViewHolder(itemView, onItemClick, onItemLongClick)
}
