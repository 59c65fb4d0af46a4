/*
 * Shows an enum attribute as its name and the label of the selected option, and reports row clicks
 * with the bound item.
 */
package ru.zenrenix.www.core.presentation.attributes

import android.view.View
import ru.zenrenix.www.core.databinding.ItemDialogAttributeBinding
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder

class EnumAttributeViewHolder(
    itemView: View,
    private val onItemClick: (EnumAttributeItem) -> Unit
) : BaseViewHolder<EnumAttributeItem>(itemView) {

    private val binding = ItemDialogAttributeBinding.bind(itemView)

    override fun bind(listItem: EnumAttributeItem) {
        binding.apply {
            textDialogAttributeName.text = listItem.name
            // Shows nothing if index is outside list, including when list is empty.
            textDialogAttributeValue.text = listItem.list.getOrNull(listItem.index) ?: ""
        }
        // The listener is reset on each bind so the callback receives the item now bound to this
        // recycled row.
        itemView.setThrottleClickListener { onItemClick(listItem) }
    }
}
