/*
 * Row model for the picker. typeId is the ordinal of PARKING, the same id under which the activity
 * registers the parking view holder.
 */
package ru.zenrenix.www.parking.parkingpicker.presentation.adapter

import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

/**
 * isChecked marks the parking picked before the picker opened.
 */
data class ParkingPickerItem(
    override val id: Long,
    val name: String,
    val isChecked: Boolean
) : BaseListItem {
    override val typeId: Int = ParkingPickerItemType.PARKING.ordinal
}
