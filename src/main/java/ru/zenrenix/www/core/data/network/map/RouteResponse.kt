package ru.zenrenix.www.core.data.network.map

/**
 * A calculated route: length, duration and speed as the server sends them, and its polyline.
 */
data class RouteResponse(
    val id: Int,
    val active: Boolean,
    val length: Float,
    val duration: Float,
    val speed: Float,
    val trafficLightCount: Int,
    val points: List<RoutePointResponse>
)
