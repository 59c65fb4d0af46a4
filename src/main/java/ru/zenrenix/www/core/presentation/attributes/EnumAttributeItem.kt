/*
 * Describes an enum attribute row with its name, option labels and selected index, tagged with the
 * ENUM type id.
 */
package ru.zenrenix.www.core.presentation.attributes

import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

data class EnumAttributeItem(
    override val id: Long,
    val name: String,
    val list: List<String>,
    val index: Int
) : BaseListItem {

    override val typeId = AttributeItemType.ENUM.ordinal
}
