/*
 * List item for a named boolean attribute, where id is always 0 and typeId, taken from itemTypeId,
 * selects the view holder creator.
 */
package ru.zenrenix.www.core.presentation.listadapter.attribute

import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

data class AttributeBoolItem(
    val attributeId: Int,
    val name: String,
    val boolValue: Boolean,
    val itemTypeId: Int
) : BaseListItem {
    override val id: Long
        get() = 0

    override val typeId: Int
        get() = itemTypeId
}
