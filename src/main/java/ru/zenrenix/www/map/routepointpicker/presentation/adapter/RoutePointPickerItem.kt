/*
 * Holds one route point's kind, address and coordinates as a list row, keyed by its id.
 */
package ru.zenrenix.www.map.routepointpicker.presentation.adapter

import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.map.core.domain.RoutePointType

data class RoutePointPickerItem(
    override val id: Long,
    val type: RoutePointType,
    val address: String,
    val latitude: Double,
    val longitude: Double
) : BaseListItem {

    /**
     * Every instance reports the same type id.
     */
    override val typeId: Int = RoutePointPickerItemType.ROUTE_POINT.ordinal
}
