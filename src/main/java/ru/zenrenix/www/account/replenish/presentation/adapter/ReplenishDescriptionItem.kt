/*
 * Row data for the replenishment description, with the minimum sum, its currency and a comment.
 * Its type id comes from DESCRIPTION's ordinal so the adapter picks the description holder.
 */
package ru.zenrenix.www.account.replenish.presentation.adapter

import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

data class ReplenishDescriptionItem(
    override val id: Long = 0,
    val minSum: Float,
    val currency: String,
    val comment: String
) : BaseListItem {

    override val typeId: Int = ReplenishItemType.DESCRIPTION.ordinal

}
