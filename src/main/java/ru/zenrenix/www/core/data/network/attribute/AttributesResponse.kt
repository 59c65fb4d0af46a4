/*
 * Wraps a list of attributes together with an integer version number.
 */
package ru.zenrenix.www.core.data.network.attribute

data class AttributesResponse(
    val version: Int,
    val attributes: List<AttributeResponse>
)
