/*
 * Binds one BankCardItem to a list row: the radio button shows the card number and checked state,
 * and tapping it or the remove button passes the card id to the matching callback.
 */
package ru.zenrenix.www.account.core.presentation.adapter

import android.view.View

import ru.zenrenix.www.account.databinding.ItemBankCardBinding
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder

class BankCardViewHolder(
    itemView: View,
    private val onBankCardClick: (String) -> Unit,
    private val onRemoveBankCardClick: (String) -> Unit
) : BaseViewHolder<BankCardItem>(itemView) {

    /**
     * The binding is created once per holder and reused for every later bind.
     */
    private val binding = ItemBankCardBinding.bind(itemView)


    override fun bind(listItem: BankCardItem) {
        with(binding) {
            radioButtonBankCard.apply {
                text = listItem.number
                isChecked = listItem.isChecked
                setThrottleClickListener {
                    onBankCardClick(listItem.cardId)
                }
            }
            buttonRemoveBankCard.setThrottleClickListener {
                onRemoveBankCardClick(listItem.cardId)
            }
        }
    }
}
