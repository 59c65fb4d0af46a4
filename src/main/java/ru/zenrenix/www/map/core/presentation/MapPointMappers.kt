/*
 * Copies address and coordinates field by field between the parcelable and domain map point forms,
 * and builds a domain route point from a parcelable map point.
 */
package ru.zenrenix.www.map.core.presentation

import ru.zenrenix.www.core.presentation.map.MapPointParcelable
import ru.zenrenix.www.map.core.domain.MapPoint
import ru.zenrenix.www.map.core.domain.RoutePoint
import ru.zenrenix.www.map.core.domain.RoutePointType

fun MapPointParcelable.toMapPoint(): MapPoint {
    return MapPoint(
        address = address,
        latitude = latitude,
        longitude = longitude,
    )
}

fun MapPoint.toMapPointParcelable(): MapPointParcelable {
    return MapPointParcelable(
        address = address,
        latitude = latitude,
        longitude = longitude,
    )
}

/**
 * The caller must supply id and type, because only address and coordinates are read from the
 * parcelable.
 */
fun MapPointParcelable.toRoutePoint(id: Long, type: RoutePointType): RoutePoint {
    return RoutePoint(
        id = id,
        type = type,
        address = address,
        latitude = latitude,
        longitude = longitude,
    )
}
