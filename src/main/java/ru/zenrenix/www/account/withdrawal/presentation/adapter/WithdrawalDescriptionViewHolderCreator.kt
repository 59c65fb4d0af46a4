/*
 * Registers the description row under view type WithdrawalItemType.DESCRIPTION.ordinal, which is
 * 0, with layout item_withdrawal_description, and wraps each inflated view in a
 * WithdrawalDescriptionViewHolder.
 */
package ru.zenrenix.www.account.withdrawal.presentation.adapter

import android.view.View
import ru.zenrenix.www.account.R
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolderCreator

class WithdrawalDescriptionViewHolderCreator :
    BaseViewHolderCreator<WithdrawalDescriptionItem, WithdrawalDescriptionViewHolder>(WithdrawalItemType.DESCRIPTION.ordinal, R.layout.item_withdrawal_description) {

    override fun createViewHolder(itemView: View): WithdrawalDescriptionViewHolder {
        return WithdrawalDescriptionViewHolder(itemView)
    }
}
