/*
 * Holds an attribute row whose value comes from a fixed list of floats, typed as NUMBER_LIST.
 */
package ru.zenrenix.www.core.presentation.attributes

import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

data class NumberListAttributeItem(
    override val id: Long,
    val name: String,
    val list: List<Float>,
    val value: Float
) : BaseListItem {

    override val typeId = AttributeItemType.NUMBER_LIST.ordinal
}
