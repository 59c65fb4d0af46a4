/*
 * Maps network responses of the road-event viewer to domain objects. The JvmName gives the
 * compiled file class the name RoadEventViewerRepositoryImplKt, which is the name Java callers use
 * to reach these functions.
 */
@file:JvmName("RoadEventViewerRepositoryImplKt")

package ru.zenrenix.www.map.roadeventviewer.data

import ru.zenrenix.www.core.data.network.map.RoadEventAttributeResponse
import ru.zenrenix.www.core.data.network.map.RoadEventResponse
import ru.zenrenix.www.core.data.network.map.RoadEventTypeResponse
import ru.zenrenix.www.core.domain.attributes.Attribute
import ru.zenrenix.www.core.domain.attributes.AttributeType
import ru.zenrenix.www.core.presentation.extensions.epochSecondToLocalDateTime
import ru.zenrenix.www.core.presentation.extensions.toEpochMilli
import ru.zenrenix.www.map.roadeventviewer.domain.RoadEvent
import ru.zenrenix.www.map.roadeventviewer.domain.RoadEventType

/**
 * Ids and coordinates are converted from their response types, and both times are read as epoch
 * seconds.
 */
internal fun RoadEventResponse.toRoadEvent(type: RoadEventType, attributes: List<Attribute>): RoadEvent {
    return RoadEvent(
        id = id.toLong(),
        type = type,
        startTime = startTimeSec.epochSecondToLocalDateTime(),
        finishTime = finishTimeSec.epochSecondToLocalDateTime(),
        latitude = latitude.toDouble(),
        longitude = longitude.toDouble(),
        comment = comment,
        address = address,
        attributes = attributes
    )
}

internal fun RoadEventTypeResponse.toRoadEventType(): RoadEventType {
    return RoadEventType(id, name)
}

internal fun RoadEventAttributeResponse.toAttribute(
    attributeId: Long,
    attributeName: String,
    attributeType: AttributeType
): Attribute {
    // Every attribute value is kept as a string, read from the response field that matches the
    // type taken from the local table.
    val attributeValue = when (attributeType) {
        is AttributeType.StringAttributeType -> {
            stringValue
        }
        is AttributeType.BooleanAttributeType -> {
            booleanValue.toString()
        }
        is AttributeType.NumberAttributeType, is AttributeType.NumberListAttributeType -> {
            numberValue.toString()
        }
        is AttributeType.DateAttributeType, is AttributeType.DateTimeAttributeType -> {
            // Dates and date-times arrive as epoch seconds in numberValueCommon and are stored as
            // an epoch-millisecond string.
            numberValueCommon.toLong().epochSecondToLocalDateTime().toEpochMilli().toString()
        }
        is AttributeType.EnumAttributeType -> {
            // numberValue is an index into the type's values. With values a, b, c, an index of 1
            // gives b, while 5 or a negative index gives an empty string.
            attributeType.values.getOrNull(numberValue.toInt()) ?: ""
        }
    }

    // The local attribute id goes first and the response's own id second.
    return Attribute(
        attributeId,
        id,
        attributeName,
        attributeType,
        attributeValue
    )
}
