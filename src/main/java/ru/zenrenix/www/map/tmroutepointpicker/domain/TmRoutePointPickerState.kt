/*
 * Immutable picker state: the domain route points the picker lists.
 */
package ru.zenrenix.www.map.tmroutepointpicker.domain

import ru.zenrenix.www.map.core.domain.RoutePoint

data class TmRoutePointPickerState(
    val routePoints: List<RoutePoint>,
)
