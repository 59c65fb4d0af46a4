/*
 * Row model for one message in the list. Its id, text and date come straight from the message.
 */
package ru.zenrenix.www.systemmessage.messagelist.presentation.adapter

import java.time.LocalDateTime
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

data class SystemMessageItem(
    override val id: Long,
    val text: String,
    val date: LocalDateTime
) : BaseListItem {
    /**
     * This is the same value, 0, that SystemMessageViewHolderCreator passes to its base class.
     */
    override val typeId: Int = 0
}
