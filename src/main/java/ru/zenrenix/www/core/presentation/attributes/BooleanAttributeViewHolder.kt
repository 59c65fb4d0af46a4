/*
 * Binds a boolean attribute item to a checkbox row and reports user toggles through the callback
 * passed at construction. The listener is set again on each bind, so a report carries the item
 * most recently bound to this reused holder.
 */
package ru.zenrenix.www.core.presentation.attributes

import android.view.View
import ru.zenrenix.www.core.databinding.ItemBooleanAttributeBinding
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder

class BooleanAttributeViewHolder(
    itemView: View,
    private val onCheckBoxChecked: (item: BooleanAttributeItem, checked: Boolean) -> Unit
) : BaseViewHolder<BooleanAttributeItem>(itemView) {

    private val binding = ItemBooleanAttributeBinding.bind(itemView)

    override fun bind(listItem: BooleanAttributeItem) {
        binding.checkboxBooleanAttribute.apply {
            text = listItem.name
            // Listener is detached so that restoring the state does not report a change
            setOnCheckedChangeListener(null)
            isChecked = listItem.value
            setOnCheckedChangeListener { _, isChecked ->
                onCheckBoxChecked.invoke(listItem, isChecked)
            }
        }
    }
}
