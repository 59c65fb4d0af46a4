/*
 * Binds one template message row: it shows the text and hides the edit and delete buttons for
 * templates marked isFromServer. Row, edit and delete clicks go to the callbacks supplied when the
 * holder is created.
 */
package ru.zenrenix.www.chat.templatemessages.presentation.adapter

import android.view.View
import androidx.core.view.isVisible
import ru.zenrenix.www.chat.databinding.TemplateMessageItemBinding
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder

class TemplateMessageViewHolder(
    itemView: View,
    private val onItemClick: (TemplateMessageItem) -> Unit,
    private val onEditClick: (TemplateMessageItem) -> Unit,
    private val onDeleteClick: (TemplateMessageItem) -> Unit,
) : BaseViewHolder<TemplateMessageItem>(itemView) {

    private val binding = TemplateMessageItemBinding.bind(itemView)

    /**
     * Listeners are set again on every bind because holders are reused. Each lambda captures the
     * item bound now, so a click reports the row currently shown, not an earlier one.
     */
    override fun bind(listItem: TemplateMessageItem) {
        renderTemplate(listItem)
        renderEditButton(listItem)
        renderDeleteButton(listItem)
        itemView.setOnClickListener {
            onItemClick.invoke(listItem)
        }
    }

    private fun renderTemplate(listItem: TemplateMessageItem) {
        binding.textTemplate.text = listItem.text
    }

    private fun renderEditButton(listItem: TemplateMessageItem) {
        with(binding.buttonEdit) {
            // Only templates not marked isFromServer show the edit and delete buttons.
            isVisible = !listItem.isFromServer
            setThrottleClickListener {
                onEditClick.invoke(listItem)
            }
        }
    }

    private fun renderDeleteButton(listItem: TemplateMessageItem) {
        with(binding.buttonDelete) {
            isVisible = !listItem.isFromServer
            setThrottleClickListener {
                onDeleteClick.invoke(listItem)
            }
        }
    }
}
