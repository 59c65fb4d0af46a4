/*
 * Holds one road event for the viewer: its type, start and finish times, coordinates, comment,
 * address and attribute list.
 */
package ru.zenrenix.www.map.roadeventviewer.domain

import java.time.LocalDateTime

import ru.zenrenix.www.core.domain.attributes.Attribute

data class RoadEvent(
    val id: Long,
    val type: RoadEventType,
    val startTime: LocalDateTime,
    val finishTime: LocalDateTime,
    val latitude: Double,
    val longitude: Double,
    val comment: String,
    val address: String,
    val attributes: List<Attribute>
)
