/*
 * Registers the date row layout under the DATE ordinal, matching ChatMessageDateItem.typeId, and
 * builds a ChatMessageDateViewHolder per inflated view; date rows take no click callbacks.
 */
package ru.zenrenix.www.chat.chatlist.presentation.adapter

import android.view.View
import ru.zenrenix.www.chat.R
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolderCreator

class ChatMessageDateViewHolderCreator :
    BaseViewHolderCreator<ChatMessageDateItem, ChatMessageDateViewHolder>(
        ChatMessageItemType.DATE.ordinal,
        R.layout.chat_message_date_item
    ) {

    override fun createViewHolder(itemView: View) = ChatMessageDateViewHolder(itemView)
}
