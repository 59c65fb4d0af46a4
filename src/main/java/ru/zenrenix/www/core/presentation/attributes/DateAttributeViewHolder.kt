/*
 * Shows a date attribute as a name and a formatted value in a list row, and reports row clicks
 * with the bound item. The pattern is chosen on each bind from the item's flags, so a recycled
 * holder can show items of any precision.
 */
package ru.zenrenix.www.core.presentation.attributes

import android.view.View
import java.time.format.DateTimeFormatter
import ru.zenrenix.www.core.databinding.ItemDialogAttributeBinding
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder

class DateAttributeViewHolder(
    itemView: View,
    private val onItemClick: (DateAttributeItem) -> Unit
) : BaseViewHolder<DateAttributeItem>(itemView) {

    private val binding = ItemDialogAttributeBinding.bind(itemView)

    private val dateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")
    private val dateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")
    private val dateTimeSecondFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss")

    override fun bind(listItem: DateAttributeItem) {
        // Seconds are shown only when isDateTime is also true; for example, isDateTime false with
        // isShowSeconds true still gives the "dd.MM.yyyy" pattern.
        val formatter =
            if (listItem.isDateTime) {
                if (listItem.isShowSeconds) dateTimeSecondFormatter else dateTimeFormatter
            } else dateFormatter

        binding.apply {
            textDialogAttributeName.text = listItem.name
            textDialogAttributeValue.text = listItem.value.format(formatter)
        }

        // The listener is set again on every bind so a click reports the item bound now, not one
        // from an earlier use of this row.
        itemView.setThrottleClickListener { onItemClick(listItem) }
    }
}
