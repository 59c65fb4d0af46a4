/*
 * Holds one date attribute row, with DATE's ordinal as its fixed list type id; equality compares
 * all constructor fields.
 */
package ru.zenrenix.www.core.presentation.attributes

import java.time.LocalDateTime
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

data class DateAttributeItem(
    override val id: Long,
    val name: String,
    val isDateTime: Boolean,
    val isShowSeconds: Boolean,
    val value: LocalDateTime
) : BaseListItem {

    override val typeId: Int = AttributeItemType.DATE.ordinal
}
