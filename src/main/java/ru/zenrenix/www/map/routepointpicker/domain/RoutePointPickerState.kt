/*
 * Immutable state holding the route points offered for picking.
 */
package ru.zenrenix.www.map.routepointpicker.domain

import ru.zenrenix.www.map.core.domain.RoutePoint

data class RoutePointPickerState(
    val routePoints: List<RoutePoint>
)
