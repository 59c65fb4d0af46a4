/*
 * Converts a domain Attribute into the list item for each editor kind. Each mapper reads
 * type-specific settings through a safe cast of the attribute's type. When the type is a different
 * kind it falls back to zero, false or an empty list. The string value is parsed, with a default
 * when it does not parse.
 */
package ru.zenrenix.www.core.presentation.attributes

import ru.zenrenix.www.core.domain.attributes.Attribute
import ru.zenrenix.www.core.domain.attributes.AttributeType
import ru.zenrenix.www.core.presentation.extensions.epochMilliToLocalDateTime

fun Attribute.toBooleanAttributeItem(): BooleanAttributeItem {
    return BooleanAttributeItem(id, name, value.toBoolean())
}

fun Attribute.toStringAttributeItem(): StringAttributeItem {
    val stringAttributeType = type as? AttributeType.StringAttributeType
    return StringAttributeItem(id, name, stringAttributeType?.maxLength ?: 0, value)
}

/**
 * An unparsable value stays null here, while the number-list mapper uses 0f instead; for example,
 * "abc" yields null.
 */
fun Attribute.toNumberAttributeItem(): NumberAttributeItem {
    val numberAttributeType = type as? AttributeType.NumberAttributeType
    return NumberAttributeItem(
        id,
        name,
        numberAttributeType?.fractionLength ?: 0,
        numberAttributeType?.stepValue ?: 0f,
        numberAttributeType?.minValue ?: 0f,
        numberAttributeType?.maxValue ?: 0f,
        value.toFloatOrNull()
    )
}

/**
 * isDateTime is true only for the DateTime type, and an unparsable value becomes epoch millisecond
 * 0 before conversion.
 */
fun Attribute.toDateAttributeItem(): DateAttributeItem {
    val dateTimeAttributeType = type as? AttributeType.DateTimeAttributeType
    return DateAttributeItem(
        id,
        name,
        type is AttributeType.DateTimeAttributeType,
        dateTimeAttributeType?.isShowSeconds ?: false,
        (value.toLongOrNull() ?: 0L).epochMilliToLocalDateTime()
    )
}

fun Attribute.toNumberListAttributeItem(): NumberListAttributeItem {
    val numberListAttributeType = type as? AttributeType.NumberListAttributeType
    return NumberListAttributeItem(
        id,
        name,
        numberListAttributeType?.numbers.orEmpty(),
        value.toFloatOrNull() ?: 0f
    )
}

fun Attribute.toEnumAttributeItem(): EnumAttributeItem {
    val enumAttributeType = type as? AttributeType.EnumAttributeType
    return EnumAttributeItem(
        id,
        name,
        enumAttributeType?.values.orEmpty(),
        value.toIntOrNull() ?: 0
    )
}
