/*
 * Converts between Android's Location and the app's GeoLocation in both directions, passing the
 * fix time through epoch milliseconds with the shared date extensions. Satellites travel only one
 * way: toGeoLocation takes them as an argument because Location does not carry them here.
 */
package ru.zenrenix.www.core.data.location

import android.location.Location
import ru.zenrenix.www.core.presentation.extensions.epochMilliToLocalDateTime
import ru.zenrenix.www.core.presentation.extensions.toEpochMilli

/**
 * The satellite list is attached as given; an empty list is kept as empty.
 */
fun Location.toGeoLocation(satellites: List<GeoSatellite>): GeoLocation =
    GeoLocation(
        provider = provider,
        latitude = latitude,
        longitude = longitude,
        date = time.epochMilliToLocalDateTime(),
        altitude = altitude,
        accuracy = accuracy,
        speed = speed,
        bearing = bearing,
        satellites = satellites
    )

/**
 * The satellite list has no counterpart in Location, so a round trip through this function drops
 * it.
 */
fun GeoLocation.toLocation(): Location =
    Location(provider).apply {
        latitude = this@toLocation.latitude
        longitude = this@toLocation.longitude
        time = date.toEpochMilli()
        altitude = this@toLocation.altitude
        accuracy = this@toLocation.accuracy
        speed = this@toLocation.speed
        bearing = this@toLocation.bearing
    }
