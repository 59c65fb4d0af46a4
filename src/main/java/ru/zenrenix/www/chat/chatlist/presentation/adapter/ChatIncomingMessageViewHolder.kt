/*
 * Draws one incoming chat message row in a list. Each bind call rewires the click and long-click
 * handlers to report the bound item, then sets the background, sender label, linkified text, HH:mm
 * time, read tint and selection mark from that item. Every visible value is set from the item on
 * each bind, so a recycled view does not keep values from a previous message.
 */
package ru.zenrenix.www.chat.chatlist.presentation.adapter

import android.graphics.PorterDuff
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import java.time.format.DateTimeFormatter

import ru.zenrenix.www.chat.R
import ru.zenrenix.www.chat.databinding.ChatIncomingMessageItemBinding
import ru.zenrenix.www.core.presentation.extensions.renderLinks
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder

class ChatIncomingMessageViewHolder(
    itemView: View,
    private val onItemClick: (BaseListItem) -> Unit,
    private val onItemLongClick: (BaseListItem) -> Unit
) : BaseViewHolder<ChatIncomingMessageItem>(itemView) {
    private val dateTimeFormatter = DateTimeFormatter.ofPattern(DATE_TIME_FORMAT)
    private val binding = ChatIncomingMessageItemBinding.bind(itemView)

    override fun bind(listItem: ChatIncomingMessageItem) = with(itemView) {
        setThrottleClickListener { onItemClick(listItem) }
        // Returning true consumes the long press, so it does not also fire the normal click.
        setOnLongClickListener { onItemLongClick(listItem); true }
        renderMessageLayout(listItem)
        renderOpponent(listItem)
        renderMessage(listItem)
        renderTime(listItem)
        renderStatus(listItem)
        renderSelect(listItem)
    }

    private fun renderMessageLayout(listItem: ChatIncomingMessageItem) = with(binding) {
        val backgroundRes =
            if (listItem.isSelected) R.drawable.chat_incoming_select_message_background else R.drawable.chat_incoming_message_background
        messageLayout.setBackgroundResource(backgroundRes)
    }

    private fun renderOpponent(listItem: ChatIncomingMessageItem) = with(binding.textOpponent) {
        text = listItem.opponent
        // The label is hidden whenever opponent is null, so a row without a sender name leaves no
        // gap.
        isVisible = listItem.opponent != null
    }

    private fun renderMessage(listItem: ChatIncomingMessageItem) = with(binding.textMessage) {
        // The second argument is the negation of isSelectMode, so it is true only when the list is
        // not in select mode.
        renderLinks(listItem.text, !listItem.isSelectMode)
    }

    private fun renderTime(listItem: ChatIncomingMessageItem) = with(binding.textTime) {
        text = listItem.date.format(dateTimeFormatter)
    }

    private fun renderStatus(listItem: ChatIncomingMessageItem) = with(binding) {
        // Only the tint changes with read state here; the status icon is never replaced, so it
        // stays whatever the layout supplies.
        val colorRes = if (listItem.isRead) R.color.blue_main else R.color.c_light_gray
        val color = ContextCompat.getColor(itemView.context, colorRes)
        imageStatus.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    private fun renderSelect(listItem: ChatIncomingMessageItem) = with(binding) {
        imageSelect.isVisible = listItem.isSelected
    }

    companion object {
        private const val DATE_TIME_FORMAT = "HH:mm"
    }

}
