/*
 * A route point sent to the server, with coordinates in double precision.
 */
package ru.zenrenix.www.core.data.network.map

data class RoutePointRequest(
    val latitude: Double,
    val longitude: Double
)
