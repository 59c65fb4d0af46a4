/*
 * Builds view holders for template rows from the template_message_item layout. Each holder gets
 * the three callbacks given here, for picking, editing and deleting a template.
 */
package ru.zenrenix.www.chat.templatemessages.presentation.adapter

import android.view.View
import ru.zenrenix.www.chat.R
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolderCreator

class TemplateMessageViewHolderCreator(
    private val onItemClick: (TemplateMessageItem) -> Unit,
    private val onEditClick: (TemplateMessageItem) -> Unit,
    private val onDeleteClick: (TemplateMessageItem) -> Unit
) : BaseViewHolderCreator<TemplateMessageItem, TemplateMessageViewHolder>(0, R.layout.template_message_item) {

    override fun createViewHolder(itemView: View) =
        TemplateMessageViewHolder(itemView, onItemClick, onEditClick, onDeleteClick)
}
