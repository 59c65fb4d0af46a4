/*
 * A row for an attribute whose value comes from a list; the caller sets the row type through
 * itemTypeId.
 */
package ru.zenrenix.www.core.presentation.listadapter.attribute

import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

/**
 * Attribute with a choice of values: numListValues for a number list, enumValues for an enum;
 * currentValue is the value as text.
 */
data class AttributeEnumItem(
    val attributeId: Int,
    val name: String,
    val valueType: Int,
    val numListValues: List<Float>,
    val enumValues: List<String>,
    val currentValue: String,
    val itemTypeId: Int
) : BaseListItem {
    /**
     * This is always 0, so DefaultDiffUtilCallback treats any two of these rows with the same
     * itemTypeId as the same row.
     */
    override val id: Long
        get() = 0

    override val typeId: Int
        get() = itemTypeId
}
