/*
 * Two server switches: one for road events and one for the details of user events.
 */
package ru.zenrenix.www.core.data.network.map

data class RoadEventsSettingsResponse(
    val enabledRoadEvents: Boolean,
    val enabledUserEventDetails: Boolean
)
