/*
 * List item for an editable attribute whose value is kept as a string, with optional float and
 * length settings that default to zero, where id is always 0 and typeId comes from itemTypeId.
 */
package ru.zenrenix.www.core.presentation.listadapter.attribute

import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

data class AttributeEditTextItem(
    val attributeId: Int,
    val name: String,
    val attributeType: Int,
    val itemValue: String,
    val floatFracLen: Int = 0,
    val floatIncrement: Float = 0f,
    val floatMinValue: Float = 0f,
    val floatMaxValue: Float = 0f,
    val strMaxLen: Int = 0,
    val itemTypeId: Int
) : BaseListItem {
    override val id: Long
        get() = 0

    override val typeId: Int
        get() = itemTypeId
}
