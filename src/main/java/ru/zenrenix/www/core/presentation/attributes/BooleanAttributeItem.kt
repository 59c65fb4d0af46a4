/*
 * List row of a yes/no attribute. Its typeId, the BOOLEAN ordinal, matches the one
 * BooleanAttributeViewHolderCreator registers.
 */
package ru.zenrenix.www.core.presentation.attributes

import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

data class BooleanAttributeItem(
    override val id: Long,
    val name: String,
    val value: Boolean
) : BaseListItem {

    override val typeId = AttributeItemType.BOOLEAN.ordinal
}
