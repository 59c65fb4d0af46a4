/*
 * List row of a text attribute. The STRING ordinal as typeId tells it apart from other attribute
 * rows.
 */
package ru.zenrenix.www.core.presentation.attributes

import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

/**
 * maxLength 0 means no length limit.
 */
data class StringAttributeItem(
    override val id: Long,
    val name: String,
    val maxLength: Int,
    val value: String
) : BaseListItem {

    override val typeId = AttributeItemType.STRING.ordinal
}
