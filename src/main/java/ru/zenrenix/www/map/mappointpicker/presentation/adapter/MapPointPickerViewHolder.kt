/*
 * Binds one address row of the picker list: shows the item's address and reports taps on the whole
 * row.
 */
package ru.zenrenix.www.map.mappointpicker.presentation.adapter

import android.view.View
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder
import ru.zenrenix.www.map.databinding.ItemMapPointPickerBinding

internal class MapPointPickerViewHolder(
    itemView: View,
    private val itemClick: (item: MapPointPickerItem) -> Unit
) : BaseViewHolder<MapPointPickerItem>(itemView) {

    private val binding = ItemMapPointPickerBinding.bind(itemView)

    override fun bind(listItem: MapPointPickerItem) {
        binding.textAddress.text = listItem.address
        // Set on every bind, so a recycled holder reports the item it shows now rather than one it
        // showed before.
        itemView.setThrottleClickListener { itemClick(listItem) }
    }
}
