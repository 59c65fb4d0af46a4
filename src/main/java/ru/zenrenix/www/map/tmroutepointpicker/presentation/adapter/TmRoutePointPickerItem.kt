/*
 * Holds one route point row for the picker list: its point type, address and coordinates, with the
 * ROUTE_POINT view type id.
 */
package ru.zenrenix.www.map.tmroutepointpicker.presentation.adapter

import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.map.core.domain.RoutePointType

data class TmRoutePointPickerItem(
    override val id: Long,
    val type: RoutePointType,
    val address: String,
    val latitude: Double,
    val longitude: Double
) : BaseListItem {

    override val typeId: Int = TmRoutePointPickerItemType.ROUTE_POINT.ordinal
}
