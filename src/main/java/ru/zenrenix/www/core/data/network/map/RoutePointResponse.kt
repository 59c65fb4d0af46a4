/*
 * A route point received from the server, with float coordinates, unlike the request.
 */
package ru.zenrenix.www.core.data.network.map

data class RoutePointResponse(
    val latitude: Float,
    val longitude: Float
)
