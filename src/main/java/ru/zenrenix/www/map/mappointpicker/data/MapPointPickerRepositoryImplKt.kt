/*
 * Holds the shared lookup timeout and the mappers that turn network responses and device locations
 * into MapPoint, copying the address and coordinates field by field.
 */
@file:JvmName("MapPointPickerRepositoryImplKt")

package ru.zenrenix.www.map.mappointpicker.data

import ru.zenrenix.www.core.data.location.GeoLocation
import ru.zenrenix.www.core.data.network.map.AddressLikeResponse
import ru.zenrenix.www.core.data.network.map.AddressNearestResponse
import ru.zenrenix.www.map.core.domain.MapPoint

/**
 * Seconds the repository waits for a matching network response before the lookup fails with a
 * timeout.
 */
internal const val TIME_OUT: Long = 10

internal fun AddressNearestResponse.toMapPoint(): MapPoint {
    return MapPoint(
        address = this.address,
        latitude = this.latitude,
        longitude = this.longitude
    )
}

internal fun AddressLikeResponse.toMapPoint(): MapPoint {
    return MapPoint(
        address = this.address,
        latitude = this.latitude,
        longitude = this.longitude
    )
}

/**
 * A device location carries no address, so the point gets an empty one until a reverse lookup
 * fills it.
 */
internal fun GeoLocation.toMapPoint(): MapPoint {
    return MapPoint(
        address = "",
        latitude = this.latitude,
        longitude = this.longitude
    )
}
