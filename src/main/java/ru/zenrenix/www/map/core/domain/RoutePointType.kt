/*
 * Closed set of route point kinds: Stop carries an index, RoadEvent carries an icon, and the other
 * four are singletons.
 */
package ru.zenrenix.www.map.core.domain

sealed class RoutePointType {
    object Start : RoutePointType()
    data class Stop(val index: Int) : RoutePointType()
    object Between : RoutePointType()
    object Finish : RoutePointType()
    object Current : RoutePointType()
    data class RoadEvent(val typeIcon: RoadEventTypeIcon) : RoutePointType()
}
