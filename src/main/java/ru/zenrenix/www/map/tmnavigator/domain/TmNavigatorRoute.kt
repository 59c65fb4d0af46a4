/*
 * Holds a route result; the defaults describe an empty route with zero distance and time.
 */
package ru.zenrenix.www.map.tmnavigator.domain

import ru.zenrenix.www.map.core.domain.RoutePoint

data class TmNavigatorRoute(
    val totalDistance: Float = 0f,
    val routeTime: Int = 0,
    val routePoints: List<RoutePoint> = listOf()
)
