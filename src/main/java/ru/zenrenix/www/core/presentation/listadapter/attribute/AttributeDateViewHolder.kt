/*
 * Shows a date attribute as a name and a formatted value in the string attribute layout, and
 * passes taps to the caller along with the bound item.
 */
package ru.zenrenix.www.core.presentation.listadapter.attribute

import android.view.View
import java.time.format.DateTimeFormatter
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder
import ru.zenrenix.www.databinding.CarAttributeStringItemBinding

class AttributeDateViewHolder(
    itemView: View,
    private val onItemClick: (AttributeDateItem) -> Unit
) : BaseViewHolder<AttributeDateItem>(itemView) {

    private val binding: CarAttributeStringItemBinding = CarAttributeStringItemBinding.bind(itemView)
    private val dateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")
    private val dateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")
    private val dateTimeSecondFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss")

    override fun bind(listItem: AttributeDateItem) {
        binding.run {
            // Picks one of three formats: date only when isDateTime is false, in which case
            // isShowSeconds is ignored; otherwise date and time to the minute, or to the second
            // when isShowSeconds is true.
            val formatter = if (listItem.isDateTime) {
                if (listItem.isShowSeconds) dateTimeSecondFormatter else dateTimeFormatter
            } else {
                dateFormatter
            }

            textAttributeName.text = listItem.name
            textAttributeValue.text = listItem.value.format(formatter)
            // Set again on each bind so a recycled view reports its current item.
            itemView.setThrottleClickListener { onItemClick(listItem) }
        }
    }
}
