/*
 * Plain data holder for one attribute's values, label, colour and flags, plus a Long typeId.
 */
package ru.zenrenix.www.core.data.database.entity.attribute

data class AttributeEntity(
    val id: Long = 0,
    val remoteId: Int,
    val name: String,
    val sum: Float,
    val percent: Float,
    val shortName: String,
    val shortNameColor: Int,
    val isGlobal: Boolean,
    val isHidden: Boolean,
    val typeId: Long
)
