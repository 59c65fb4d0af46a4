/*
 * Describes a numeric attribute row with its bounds, step and fraction length; value is nullable,
 * so a row may have no value set.
 */
package ru.zenrenix.www.core.presentation.attributes

import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

data class NumberAttributeItem(
    override val id: Long,
    val name: String,
    val fractionLength: Int,
    val step: Float,
    val minValue: Float,
    val maxValue: Float,
    val value: Float?
) : BaseListItem {

    override val typeId = AttributeItemType.NUMBER.ordinal
}
