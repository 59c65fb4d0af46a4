/*
 * Attribute type definition whose type-prefixed fields map one to one onto AttributeTypeEntity.
 * Which fields AttributeTypeSync compares depends on type.
 */
package ru.zenrenix.www.core.data.database.sync.attribute

import ru.zenrenix.www.core.data.database.converter.DBAttributeType

data class AttributeTypeSyncDto(
    val type: DBAttributeType,
    val typeNumberFractionLength: Int,
    val typeNumberStep: Float,
    val typeNumberMinValue: Float,
    val typeNumberMaxValue: Float,
    val typeNumberList: String,
    val typeStringMaxLength: Int,
    val typeEnumList: String,
    val typeDateTimeIsShowSeconds: Boolean
)
