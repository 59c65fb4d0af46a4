/*
 * Builds view holders for management-account rows of the balance list, using the
 * MANAGEMENT_ACCOUNT ordinal as the view type and the item_balance_management_account layout.
 */
package ru.zenrenix.www.account.balance.presentation.adapter

import android.view.View
import ru.zenrenix.www.account.R
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolderCreator

class BalanceManagementAccountViewHolderCreator(
    private val onItemClick: (BalanceManagementAccountItemType) -> Unit
) : BaseViewHolderCreator<BalanceManagementAccountItem, BalanceManagementAccountViewHolder>(
    BalanceItemType.MANAGEMENT_ACCOUNT.ordinal,
    R.layout.item_balance_management_account
) {

    override fun createViewHolder(itemView: View): BalanceManagementAccountViewHolder {
        // Every holder gets the same onItemClick callback.
        return BalanceManagementAccountViewHolder(itemView, onItemClick)
    }
}
