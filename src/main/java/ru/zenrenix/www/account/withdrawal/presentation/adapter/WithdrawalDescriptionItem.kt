/*
 * List item that carries the withdrawal limits for the description row, with typeId set to the
 * DESCRIPTION ordinal.
 */
package ru.zenrenix.www.account.withdrawal.presentation.adapter

import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

data class WithdrawalDescriptionItem(
        override val id: Long = 0,
        val minSum: Float,
        val limitSum: Float,
        val currency: String,
        val information: String,
) : BaseListItem {
    override val typeId = WithdrawalItemType.DESCRIPTION.ordinal
}
