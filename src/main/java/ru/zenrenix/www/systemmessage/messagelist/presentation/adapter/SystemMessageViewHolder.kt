/*
 * Binds one system message row: the message text is rendered with its links and the message date
 * is shown as hour and minute only.
 */
package ru.zenrenix.www.systemmessage.messagelist.presentation.adapter

import android.view.View
import java.time.format.DateTimeFormatter
import ru.zenrenix.www.core.presentation.extensions.renderLinks
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder
import ru.zenrenix.www.systemmessage.databinding.ItemSystemMessageBinding

class SystemMessageViewHolder(
    itemView: View
) : BaseViewHolder<SystemMessageItem>(itemView) {

    /**
     * Built once per holder and reused on every bind; the 24-hour pattern shows a 21:07 timestamp
     * as "21:07" and drops the day.
     */
    private val dateTimeFormatter = DateTimeFormatter.ofPattern(DATE_FORMAT)
    private val binding: ItemSystemMessageBinding = ItemSystemMessageBinding.bind(itemView)

    override fun bind(listItem: SystemMessageItem) {
        with(binding) {
            textMessage.renderLinks(listItem.text, true)
            textTime.text = listItem.date.format(dateTimeFormatter)
        }
    }

    private companion object {

        private const val DATE_FORMAT = "HH:mm"
    }
}
