/*
 * Draws one outgoing chat message row in a list. Each bind call rewires the click and long-click
 * handlers to report the bound item, then sets the background, linkified text, HH:mm time, status
 * icon and selection mark. Unlike the incoming row, no sender label is drawn, and the status icon
 * also changes with delivery state.
 */
package ru.zenrenix.www.chat.chatlist.presentation.adapter

import android.graphics.PorterDuff
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import java.time.format.DateTimeFormatter

import ru.zenrenix.www.chat.R
import ru.zenrenix.www.chat.databinding.ChatOutcomingMessageItemBinding
import ru.zenrenix.www.core.presentation.extensions.renderLinks
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder

class ChatOutComingMessageViewHolder(
    itemView: View,
    private val onItemClick: (BaseListItem) -> Unit,
    private val onItemLongClick: (BaseListItem) -> Unit
) : BaseViewHolder<ChatOutComingMessageItem>(itemView) {
    private val dateTimeFormatter = DateTimeFormatter.ofPattern(DATE_TIME_FORMAT)
    private val binding = ChatOutcomingMessageItemBinding.bind(itemView)

    override fun bind(listItem: ChatOutComingMessageItem) = with(itemView) {
        setThrottleClickListener { onItemClick(listItem) }
        setOnLongClickListener { onItemLongClick(listItem); true }
        renderMessageLayout(listItem)
        renderMessage(listItem)
        renderTime(listItem)
        renderStatus(listItem)
        renderSelect(listItem)
    }

    private fun renderMessageLayout(listItem: ChatOutComingMessageItem) = with(binding) {
        val backgroundRes =
            if (listItem.isSelected) R.drawable.chat_outcoming_select_message_background else R.drawable.chat_outcoming_message_background
        messageLayout.setBackgroundResource(backgroundRes)
    }

    private fun renderMessage(listItem: ChatOutComingMessageItem) = with(binding.textMessage) {
        renderLinks(listItem.text, !listItem.isSelectMode)
    }

    private fun renderTime(listItem: ChatOutComingMessageItem) = with(binding.textTime) {
        // The HH:mm pattern gives a 24-hour clock time with no date part, for example 21:05.
        text = listItem.date.format(dateTimeFormatter)
    }

    private fun renderStatus(listItem: ChatOutComingMessageItem) = with(binding) {
        // Two flags combine here. An undelivered message shows the clock icon and a delivered one
        // shows the check. Either icon is tinted blue once read and light gray before that, so a
        // delivered but unread message gets a gray check.
        val iconRes =
            if (listItem.isDelivered) R.drawable.ic_check_old else R.drawable.ic_clock
        val colorRes = if (listItem.isRead) R.color.blue_main else R.color.c_light_gray
        val color = ContextCompat.getColor(itemView.context, colorRes)
        imageStatus.setImageResource(iconRes)
        // SRC_ATOP paints the color only over the icon's opaque pixels, so its shape is kept.
        imageStatus.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    private fun renderSelect(listItem: ChatOutComingMessageItem) = with(binding) {
        // The mark is shown only on a selected row and is removed from the layout otherwise.
        imageSelect.isVisible = listItem.isSelected
    }

    companion object {
        private const val DATE_TIME_FORMAT = "HH:mm"
    }

}
