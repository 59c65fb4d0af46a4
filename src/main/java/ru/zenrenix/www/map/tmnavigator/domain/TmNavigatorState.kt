package ru.zenrenix.www.map.tmnavigator.domain

import java.util.Optional
import ru.zenrenix.www.map.core.domain.RoutePoint

/**
 * Immutable snapshot of the navigator screen. Absent values use two conventions: route and
 * chosenRoadEvent are Optional, while lastManualRoutePoint is nullable. Location is assumed
 * available and route fetching successful until shown otherwise.
 */
data class TmNavigatorState(
    val isDrawRoute: Boolean = false,
    val routePoints: List<RoutePoint> = emptyList(),
    val isLoading: Boolean = false,
    val isMyLocationReceived: Boolean = false,
    val route: Optional<TmNavigatorRoute> = Optional.empty(),
    val isRouteLoading: Boolean = false,
    val isRouteRequested: Boolean = false,
    val chosenRoadEvent: Optional<RoutePoint> = Optional.empty(),
    val lastManualRoutePoint: RoutePoint? = null,
    val isCanCreateRoadEvent: Boolean = false,
    val isCanViewRoadEvents: Boolean = false,
    val roadEvents: List<RoutePoint> = emptyList()
)
