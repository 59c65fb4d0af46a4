/*
 * All road event types, together with the version number they belong to.
 */
package ru.zenrenix.www.core.data.network.map

data class RoadEventTypesResponse(
    val version: Int,
    val roadEventTypes: List<RoadEventTypeResponse>
)
