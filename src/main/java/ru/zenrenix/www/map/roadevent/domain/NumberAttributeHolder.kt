/*
 * Carries a number attribute's id, its possibly null value and a validity flag.
 */
package ru.zenrenix.www.map.roadevent.domain

internal data class NumberAttributeHolder(
    val attributeId: Long,
    val value: Float?,
    val isValid: Boolean
)
