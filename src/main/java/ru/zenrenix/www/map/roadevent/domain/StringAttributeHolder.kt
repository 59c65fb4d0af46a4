/*
 * Carries one typed string value and the attribute id it belongs to.
 */
package ru.zenrenix.www.map.roadevent.domain

data class StringAttributeHolder(
    val attributeId: Long,
    val value: String
)
