/*
 * List item for a named date attribute with its value and display options, where id is always 0
 * and typeId comes from itemTypeId.
 */
package ru.zenrenix.www.core.presentation.listadapter.attribute

import java.time.LocalDateTime
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

data class AttributeDateItem(
    val attributeId: Int,
    val name: String,
    val isDateTime: Boolean,
    val isShowSeconds: Boolean,
    val value: LocalDateTime,
    val itemTypeId: Int
) : BaseListItem {
    override val id: Long
        get() = 0

    override val typeId: Int
        get() = itemTypeId
}
