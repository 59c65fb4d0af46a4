/*
 * List item carrying one message category kind for the add-category list adapter.
 */
package ru.zenrenix.www.addcategorymessage.presentation.adapter

import ru.zenrenix.www.addcategorymessage.domain.AddCategoryMessageKind
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

data class AddCategoryMessageItem(val kind: AddCategoryMessageKind) : BaseListItem {

    /**
     * Every instance reports id 0, whatever its kind.
     */
    override val id: Long = 0

    override val typeId: Int = AddCategoryMessageItemType.CATEGORY_MESSAGE.ordinal
}
