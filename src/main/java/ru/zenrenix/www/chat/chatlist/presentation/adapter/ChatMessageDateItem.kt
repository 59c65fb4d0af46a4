/*
 * Date row whose id and view type come from its day.
 */
package ru.zenrenix.www.chat.chatlist.presentation.adapter

import java.time.LocalDate
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

/**
 * Day separator shown above the first message of each day.
 */
data class ChatMessageDateItem(val date: LocalDate) : BaseListItem {
    /**
     * The epoch day count gives each day its own id, one apart for consecutive days.
     */
    override val id: Long = date.toEpochDay()
    override val typeId: Int = ChatMessageItemType.DATE.ordinal
}
