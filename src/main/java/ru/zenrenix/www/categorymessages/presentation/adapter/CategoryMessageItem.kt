/*
 * List item wrapping one CategoryMessage; every item reports id 0 and the single CATEGORY_MESSAGE
 * type.
 */
package ru.zenrenix.www.categorymessages.presentation.adapter

import ru.zenrenix.www.categorymessages.domain.CategoryMessage
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

data class CategoryMessageItem(val category: CategoryMessage) : BaseListItem {
  override val id: Long = 0
  override val typeId: Int = CategoryMessageItemType.CATEGORY_MESSAGE.ordinal
}
