/*
 * Shows a parking name in a checkable text view and forwards taps on the row to the given
 * callback.
 */
package ru.zenrenix.www.parking.parkingpicker.presentation.adapter

import android.view.View
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder
import ru.zenrenix.www.databinding.ItemParkingPickerBinding

class ParkingPickerViewHolder(
    itemView: View,
    private val itemClick: (item: ParkingPickerItem) -> Unit
) : BaseViewHolder<ParkingPickerItem>(itemView) {

    private val binding = ItemParkingPickerBinding.bind(itemView)

    override fun bind(listItem: ParkingPickerItem) {
        binding.textName.text = listItem.name
        binding.textName.isChecked = listItem.isChecked
        // Set again on every bind so that a recycled holder reports the item it shows now, not an
        // earlier one. Throttling limits repeated taps.
        itemView.setThrottleClickListener { itemClick(listItem) }
    }
}
