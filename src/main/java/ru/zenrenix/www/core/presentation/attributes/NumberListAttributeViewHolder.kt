/*
 * Shows a list-backed number attribute as a name and its current value, and hands the whole item
 * to a callback when the row is tapped.
 */
package ru.zenrenix.www.core.presentation.attributes

import android.view.View
import ru.zenrenix.www.core.databinding.ItemDialogAttributeBinding
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder

class NumberListAttributeViewHolder(
    itemView: View,
    private val onItemClick: (NumberListAttributeItem) -> Unit
) : BaseViewHolder<NumberListAttributeItem>(itemView) {

    private val binding = ItemDialogAttributeBinding.bind(itemView)

    override fun bind(listItem: NumberListAttributeItem) = with(binding) {
        textDialogAttributeName.text = listItem.name
        // Plain Float formatting, so 5f is shown as "5.0".
        textDialogAttributeValue.text = listItem.value.toString()

        // Replaced on every bind, so a tap reports the item that is currently bound.
        itemView.setThrottleClickListener {
            onItemClick(listItem)
        }
    }
}
