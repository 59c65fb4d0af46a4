/*
 * Describes one editable car attribute: shared identity and value fields, plus limits grouped by
 * value type. Only the group matching valueType carries meaning, and every field has a default.
 */
package ru.zenrenix.www.carattribute.domain

import ru.zenrenix.www.Storage.Attributes.AttributeField

/**
 * currentValue is always text; the mapper parses it according to valueType.
 */
data class CarAttribute(
    //общие поля
    val id: Int = 0,
    val name: String = "",
    val currentValue: String = "",
    val valueType: Int = 0,

    //ValueTypeNum
    val typeNumFracLen: Int = 0,
    val typeNumIncrement: Float = 0f,
    val typeNumMinValue: Float = 0f,
    val typeNumMaxValue: Float = 0f,

    //ValueTypeStr
    val typeStrMaxLen: Int = 0,

    //ValueTypeNumList
    val typeNumListValues: List<Float> = emptyList(),

    //ValueTypeEnum
    val typeEnumValues: List<AttributeField> = emptyList(),

    val isShowSeconds: Boolean = false
)
