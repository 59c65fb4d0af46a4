/*
 * Converts route points and their kinds between domain and parcelable forms. Start, Stop and
 * Finish map one to one, so they survive a round trip with equal values. The other domain kinds
 * cannot be turned into parcelables.
 */
package ru.zenrenix.www.map.core.presentation

import ru.zenrenix.www.core.presentation.map.MapPointParcelable
import ru.zenrenix.www.core.presentation.map.RoutePointParcelable
import ru.zenrenix.www.core.presentation.map.RoutePointTypeParcelable
import ru.zenrenix.www.map.core.domain.RoutePoint
import ru.zenrenix.www.map.core.domain.RoutePointType

fun RoutePointParcelable.toRoutePoint(): RoutePoint {
    return RoutePoint(
        id = id,
        type = type.toRoutePointType(),
        address = address,
        latitude = latitude,
        longitude = longitude,
    )
}

/**
 * Stop keeps its index, so Stop(2) becomes RoutePointType.Stop(2).
 */
fun RoutePointTypeParcelable.toRoutePointType(): RoutePointType {
    return when (this) {
        RoutePointTypeParcelable.Start -> RoutePointType.Start
        is RoutePointTypeParcelable.Stop -> RoutePointType.Stop(index = index)
        RoutePointTypeParcelable.Finish -> RoutePointType.Finish
    }
}

fun RoutePoint.toRoutePointParcelable(): RoutePointParcelable {
    return RoutePointParcelable(
        id = id,
        type = type.toRoutePointTypeParcelable(),
        address = address,
        latitude = latitude,
        longitude = longitude,
    )
}

/**
 * Between, Current and RoadEvent fall to the else branch and throw IllegalStateException, so
 * toRoutePointParcelable fails for route points of those kinds.
 */
fun RoutePointType.toRoutePointTypeParcelable(): RoutePointTypeParcelable {
    return when (this) {
        RoutePointType.Start -> RoutePointTypeParcelable.Start
        is RoutePointType.Stop -> RoutePointTypeParcelable.Stop(index = index)
        RoutePointType.Finish -> RoutePointTypeParcelable.Finish
        else -> error("Only start, stop, finish should used")
    }
}

/**
 * Drops id and type, keeping only address and coordinates.
 */
fun RoutePoint.toMapPointParcelable(): MapPointParcelable {
    return MapPointParcelable(
        address = address,
        latitude = latitude,
        longitude = longitude,
    )
}
