/*
 * Holds one picked map address with its latitude and longitude as a list row, and every such row
 * reports the ADDRESS item type to the adapter.
 */
package ru.zenrenix.www.map.mappointpicker.presentation.adapter

import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

internal data class MapPointPickerItem(
    override val id: Long = 0L,
    val address: String,
    val latitude: Double,
    val longitude: Double
) : BaseListItem {
    override val typeId: Int = MapPointPickerItemType.ADDRESS.ordinal
}
