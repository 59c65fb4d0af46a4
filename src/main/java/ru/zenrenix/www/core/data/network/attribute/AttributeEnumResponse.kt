/*
 * Holds a named integer value whose sum and percent default to zero when omitted.
 */
package ru.zenrenix.www.core.data.network.attribute

data class AttributeEnumResponse(
    val name: String,
    val value: Int,
    val sum: Float = 0.0f,
    val percent: Float = 0.0f
)
