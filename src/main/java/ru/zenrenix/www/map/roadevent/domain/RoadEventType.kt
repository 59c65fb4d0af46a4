/*
 * One selectable road-event type, with its id, name, icon and the attributes the form edits.
 */
package ru.zenrenix.www.map.roadevent.domain

import ru.zenrenix.www.core.domain.attributes.Attribute
import ru.zenrenix.www.map.core.domain.RoadEventTypeIcon

data class RoadEventType(
    val id: Long,
    val name: String,
    val typeIcon: RoadEventTypeIcon,
    val attributes: List<Attribute>
)
