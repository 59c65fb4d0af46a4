/*
 * Row model of a received message; its typeId equals the ordinal
 * ChatIncomingMessageViewHolderCreator registers, which pairs the item with that creator's view
 * holder.
 */
package ru.zenrenix.www.chat.chatlist.presentation.adapter

import java.time.LocalDateTime
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

data class ChatIncomingMessageItem(
    override val id: Long,
    val text: String,
    val date: LocalDateTime,
    val opponent: String?,
    val isRead: Boolean,
    val isSelected: Boolean,
    val isSelectMode: Boolean
) : BaseListItem {
    override val typeId: Int = ChatMessageItemType.INCOMING_MESSAGE.ordinal
}
