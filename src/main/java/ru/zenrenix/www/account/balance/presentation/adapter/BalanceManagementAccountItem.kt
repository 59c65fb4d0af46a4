/*
 * One row of the balance list whose type picks its action. Every instance reports the same typeId,
 * taken from an enum ordinal.
 */
package ru.zenrenix.www.account.balance.presentation.adapter

import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

data class BalanceManagementAccountItem(
    override val id: Long = 0L,
    val type: BalanceManagementAccountItemType
) : BaseListItem {
    override val typeId: Int = BalanceItemType.MANAGEMENT_ACCOUNT.ordinal
}
