/*
 * Holds the route timeout in seconds and the converters between location, network and domain route
 * types.
 */
package ru.zenrenix.www.map.tmnavigator.data

import ru.zenrenix.www.core.data.location.GeoLocation
import ru.zenrenix.www.core.data.network.map.RoadEventResponse
import ru.zenrenix.www.core.data.network.map.RoutePointRequest
import ru.zenrenix.www.core.data.network.map.RoutePointResponse
import ru.zenrenix.www.core.data.network.map.RouteResponse
import ru.zenrenix.www.map.core.domain.RoutePoint
import ru.zenrenix.www.map.core.domain.RoutePointType
import ru.zenrenix.www.map.tmnavigator.domain.TmNavigatorRoute

/**
 * Read with TimeUnit.SECONDS, so a route request waits at most 10 seconds.
 */
internal const val GET_ROUTE_TIME_OUT = 10L

internal fun GeoLocation.toRoutePoint(
    id: Long,
    type: RoutePointType,
    address: String
): RoutePoint {
    return RoutePoint(
        id = id,
        type = type,
        address = address,
        latitude = latitude,
        longitude = longitude
    )
}

internal fun RoutePointResponse.toRoutePoint(
    id: Long,
    type: RoutePointType,
    address: String
): RoutePoint {
    return RoutePoint(
        id = id,
        type = type,
        address = address,
        latitude = latitude.toDouble(),
        longitude = longitude.toDouble()
    )
}

/**
 * Only coordinates are sent, and the id, kind and address stay on the client. This is why the
 * route mapping reattaches them by position.
 */
internal fun RoutePoint.toRoutePointRequest(): RoutePointRequest {
    return RoutePointRequest(
        latitude = this.latitude,
        longitude = this.longitude,
    )
}

/**
 * Length becomes the total distance and duration is narrowed with toInt. The points are passed in
 * already mapped.
 */
internal fun RouteResponse.toTmNavigatorRoute(
    routePoints: List<RoutePoint>,
): TmNavigatorRoute {
    return TmNavigatorRoute(
        totalDistance = this.length,
        routeTime = this.duration.toInt(),
        routePoints = routePoints,
    )
}

/**
 * The kind is passed in because the event's type id is matched against the type list by the
 * caller. The id is widened with toLong.
 */
internal fun RoadEventResponse.toRoutePoint(
    type: RoutePointType
): RoutePoint {
    return RoutePoint(
        id = id.toLong(),
        type = type,
        address = address,
        latitude = latitude.toDouble(),
        longitude = longitude.toDouble()
    )
}
