/*
 * Turns attribute type codes into an enum; the converter below always yields a type.
 */
package ru.zenrenix.www.core.data.network.attribute

/**
 * Attribute value type; the server codes are the same as the database ones (1..7).
 */
enum class AttributeTypeResponse(val code: Int) {
    BOOLEAN(1),
    NUMBER(2),
    NUMBER_LIST(3),
    STRING(4),
    ENUM(5),
    DATE_TIME(6),
    /**
     * 7 is the highest code; a code such as 0 or 8 falls back to BOOLEAN.
     */
    DATE(7)
}

/**
 * An unknown code is taken as BOOLEAN, the default type of an attribute.
 */
fun Int.toAttributeTypeResponse(): AttributeTypeResponse =
    AttributeTypeResponse.values().firstOrNull { it.code == this } ?: AttributeTypeResponse.BOOLEAN
