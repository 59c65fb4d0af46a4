/*
 * A map location tagged with an id and a route point kind.
 */
package ru.zenrenix.www.map.core.domain

data class RoutePoint(
    val id: Long,
    val type: RoutePointType,
    val address: String,
    val latitude: Double,
    val longitude: Double,
)
