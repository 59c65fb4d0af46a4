/*
 * List row for one template. Its typeId of 0 matches the 0 that TemplateMessageViewHolderCreator
 * passes to its base class.
 */
package ru.zenrenix.www.chat.templatemessages.presentation.adapter

import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

data class TemplateMessageItem(
    override val id: Long,
    val text: String,
    val isFromServer: Boolean
) : BaseListItem {
    override val typeId: Int = 0
}
