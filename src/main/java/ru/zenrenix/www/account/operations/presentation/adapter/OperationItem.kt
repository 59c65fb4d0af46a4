/*
 * Immutable row model for one account operation; the view holder reads its three boolean flags to
 * decide whether the order label is shown, shows the id, and is clickable.
 */
package ru.zenrenix.www.account.operations.presentation.adapter

import java.time.LocalDateTime

import ru.zenrenix.www.account.operations.domain.OperationType
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

data class OperationItem(
        override val id: Long,
        val type: OperationType,
        val date: LocalDateTime,
        val name: String,
        val sum: Double,
        val orderId: Int?,
        val isOrderVisible: Boolean,
        val isAccessToOrderIdEnabled: Boolean,
        val isNavigateToOrderEnabled: Boolean,
        val comment: String
) : BaseListItem {

    /**
     * Same ordinal the operation view holder creator registers, so rows of this type get
     * OperationViewHolder.
     */
    override val typeId: Int = OperationsItemType.OPERATION.ordinal
}
