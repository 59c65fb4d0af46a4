/*
 * Shows a date row's day as text.
 */
package ru.zenrenix.www.chat.chatlist.presentation.adapter

import android.view.View
import java.time.format.DateTimeFormatter
import ru.zenrenix.www.chat.databinding.ChatMessageDateItemBinding
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder

class ChatMessageDateViewHolder(itemView: View) : BaseViewHolder<ChatMessageDateItem>(itemView) {

    /**
     * Day and month with two digits, a four-digit year, dot-separated; one formatter per holder is
     * reused on every bind.
     */
    private val dateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")
    private val binding = ChatMessageDateItemBinding.bind(itemView)

    override fun bind(listItem: ChatMessageDateItem) {
        binding.textDate.text = listItem.date.format(dateTimeFormatter)
    }
}
