/*
 * Serializable attribute value: an index plus text, sum and percent, each defaulting to zero or
 * empty.
 */
package ru.zenrenix.www.Storage.Attributes

import java.io.Serializable

data class AttributeField(
    val attrIndex: Int = 0,
    val strValue: String = "",
    val sum: Float = 0.toFloat(),
    val percent: Float =0.toFloat()
): Serializable
