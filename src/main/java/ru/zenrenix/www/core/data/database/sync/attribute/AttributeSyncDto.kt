/*
 * Flat attribute record that AttributeSync pairs with a row by id against remoteId, then copies
 * field by field.
 */
package ru.zenrenix.www.core.data.database.sync.attribute

data class AttributeSyncDto(
    val id: Int,
    val name: String,
    val sum: Float,
    val percent: Float,
    val shortName: String,
    val shortNameColor: Int,
    val isGlobal: Boolean,
    val isHidden: Boolean,
    val typeId: Long
)
