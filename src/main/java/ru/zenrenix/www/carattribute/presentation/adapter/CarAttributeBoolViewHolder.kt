/*
 * Checkbox row for a boolean attribute, together with the creator the adapter uses to build it.
 * bind shows the item's name and value, then attaches a listener that reports user toggles with
 * the bound item.
 */
package ru.zenrenix.www.carattribute.presentation.adapter

import android.view.View
import ru.zenrenix.www.R
import ru.zenrenix.www.core.databinding.ItemBooleanAttributeBinding
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolderCreator
import ru.zenrenix.www.core.presentation.listadapter.attribute.AttributeBoolItem

class CarAttributeBoolViewHolder(
    itemView: View,
    private val onCheckedChange: (item: AttributeBoolItem, checked: Boolean) -> Unit
) : BaseViewHolder<AttributeBoolItem>(itemView) {

    /**
     * The binding is made once per holder and reused each time the holder is rebound.
     */
    private val binding = ItemBooleanAttributeBinding.bind(itemView)

    override fun bind(listItem: AttributeBoolItem) {
        binding.checkboxBooleanAttribute.apply {
            text = listItem.name
            // Detached while restoring the state, so only user taps are reported.
            setOnCheckedChangeListener(null)
            isChecked = listItem.boolValue
            // The listener captures the item being bound now, so a recycled holder reports the new
            // item, not the previous one.
            setOnCheckedChangeListener { _, isChecked -> onCheckedChange(listItem, isChecked) }
        }
    }
}

class CarAttributeBoolViewHolderCreator(
    private val onCheckedChange: (item: AttributeBoolItem, checked: Boolean) -> Unit
) : BaseViewHolderCreator<AttributeBoolItem, CarAttributeBoolViewHolder>(
    CarAttributeItemType.BOOLEAN_ITEM.ordinal,
    R.layout.item_boolean_attribute
) {
    /**
     * The holder receives the same callback the creator was given, with BOOLEAN_ITEM's ordinal as
     * view type.
     */
    override fun createViewHolder(itemView: View) = CarAttributeBoolViewHolder(itemView, onCheckedChange)
}
