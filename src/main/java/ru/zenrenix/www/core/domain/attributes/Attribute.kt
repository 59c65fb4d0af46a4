/*
 * Describes one attribute value, stored as text, with its typed kind.
 */
package ru.zenrenix.www.core.domain.attributes

data class Attribute(
        val id: Long,
        val remoteId: Int,
        val name: String,
        val type: AttributeType,
        val value: String
)
