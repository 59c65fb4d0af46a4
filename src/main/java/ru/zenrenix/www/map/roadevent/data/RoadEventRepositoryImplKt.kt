/*
 * Converts between network road event data and domain types. A type response plus its already
 * resolved attributes becomes a RoadEventType, and each domain attribute becomes the request shape
 * that event creation sends. That request has a boolean byte, a float, a string and a double slot.
 * Only the slots for the attribute's kind get its value, and the rest stay zero or empty.
 */
@file:JvmName("RoadEventRepositoryImplKt")

package ru.zenrenix.www.map.roadevent.data

import java.time.ZoneOffset
import ru.zenrenix.www.core.data.network.map.RoadEventAttributeRequest
import ru.zenrenix.www.core.data.network.map.RoadEventTypeResponse
import ru.zenrenix.www.core.domain.attributes.Attribute
import ru.zenrenix.www.core.domain.attributes.AttributeType.BooleanAttributeType
import ru.zenrenix.www.core.domain.attributes.AttributeType.DateAttributeType
import ru.zenrenix.www.core.domain.attributes.AttributeType.DateTimeAttributeType
import ru.zenrenix.www.core.domain.attributes.AttributeType.EnumAttributeType
import ru.zenrenix.www.core.domain.attributes.AttributeType.NumberAttributeType
import ru.zenrenix.www.core.domain.attributes.AttributeType.NumberListAttributeType
import ru.zenrenix.www.core.domain.attributes.AttributeType.StringAttributeType
import ru.zenrenix.www.core.presentation.extensions.epochMilliToLocalDateTime
import ru.zenrenix.www.core.presentation.extensions.toByte
import ru.zenrenix.www.map.core.data.toRoadEventTypeIcon
import ru.zenrenix.www.map.roadevent.domain.RoadEventType

/**
 * Upper bound, in milliseconds, that the road event type lookup waits for a network reply.
 */
internal const val TIME_OUT = 5000L // ms

/**
 * The id is widened to Long, and the caller must pass attributes already filtered to this type.
 */
internal fun RoadEventTypeResponse.toRoadEventType(attributes: List<Attribute>): RoadEventType {
    return RoadEventType(
        id = this.id.toLong(),
        name = this.name,
        typeIcon = this.icon.toRoadEventTypeIcon(),
        attributes = attributes
    )
}

internal fun Attribute.toRoadEventAttributeRequest(): RoadEventAttributeRequest {

    return when {
        // The boolean type is matched by equality and the others by type check; toBoolean turns
        // anything but "true", in any case, into false before toByte.
        this.type == BooleanAttributeType -> RoadEventAttributeRequest(
            id = this.remoteId,
            booleanValue = this.value.toBoolean().toByte(),
            numberValue = 0f,
            stringValue = "",
            doubleValue = 0.0
        )
        // Number, number-list and enum values take the same path: the text is parsed as a double,
        // so "2.5" fills 2.5f and 2.5, and empty or unparsable text gives 0.
        this.type is NumberAttributeType -> {
            val numberValue = this.value.toDoubleOrNull() ?: 0.0
            RoadEventAttributeRequest(
                this.remoteId, 0, numberValue.toFloat(), "", numberValue
            )
        }
        this.type is NumberListAttributeType -> {
            val numberValue = this.value.toDoubleOrNull() ?: 0.0
            RoadEventAttributeRequest(
                this.remoteId, 0, numberValue.toFloat(), "", numberValue
            )
        }
        this.type is EnumAttributeType -> {
            val numberValue = this.value.toDoubleOrNull() ?: 0.0
            RoadEventAttributeRequest(
                this.remoteId, 0, numberValue.toFloat(), "", numberValue
            )
        }
        // Strings go unchanged into the string slot, with both numeric slots zero.
        this.type is StringAttributeType -> RoadEventAttributeRequest(
            this.remoteId, 0, 0f, this.value, 0.0
        )
        this.type is DateTimeAttributeType || this.type == DateAttributeType -> {
            // The value is read as epoch milliseconds, turned into a local date-time and back into
            // epoch seconds taken at UTC; non-numeric text or a null conversion yields 0.
            val numberValue = this.value.toLongOrNull()?.let { it.epochMilliToLocalDateTime()?.toEpochSecond(ZoneOffset.UTC)?.toDouble() } ?: 0.0
            RoadEventAttributeRequest(
                this.remoteId, 0, numberValue.toFloat(), "", numberValue
            )
        }
        else -> RoadEventAttributeRequest(
            this.remoteId, 0, 0f, "", 0.0
        )
    }
}
