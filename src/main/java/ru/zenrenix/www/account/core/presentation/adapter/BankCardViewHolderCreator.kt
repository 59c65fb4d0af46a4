/*
 * Creates card row holders for whatever view type the caller passes, so one creator class can
 * serve several lists.
 */
package ru.zenrenix.www.account.core.presentation.adapter

import android.view.View
import ru.zenrenix.www.account.R
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolderCreator

class BankCardViewHolderCreator(
    typeId: Int,
    private val onBankCardClick: (String) -> Unit,
    private val onRemoveBankCardClick: (String) -> Unit
) : BaseViewHolderCreator<BankCardItem, BankCardViewHolder>(typeId, R.layout.item_bank_card) {

    override fun createViewHolder(itemView: View): BankCardViewHolder {
        // Every holder gets both callbacks.
        return BankCardViewHolder(itemView, onBankCardClick, onRemoveBankCardClick)
    }
}
