/*
 * Pairs an attribute id with a boolean, a number and a string value.
 */
package ru.zenrenix.www.core.data.network.attribute

data class GlobalAttributeResponse(
    val id: Int,
    val booleanValue: Boolean,
    val numberValue: Float,
    val stringValue: String
)
