/*
 * Describes which kind of value an attribute holds and the settings for each kind. The hierarchy
 * is sealed, so a when over it can cover every case without an else branch.
 */
package ru.zenrenix.www.core.domain.attributes

sealed class AttributeType {
    object BooleanAttributeType : AttributeType()

    data class NumberAttributeType(val fractionLength: Int,
                                   val stepValue: Float,
                                   val minValue: Float,
                                   val maxValue: Float) : AttributeType()

    data class NumberListAttributeType(val numbers: List<Float>) : AttributeType()

    data class StringAttributeType(val maxLength: Int) : AttributeType()

    data class EnumAttributeType(val values: List<String>) : AttributeType()

    data class DateTimeAttributeType(val isShowSeconds: Boolean) : AttributeType()

    object DateAttributeType : AttributeType()
}
