/*
 * Shows a terminal account: the number as it is, and the warrant number inserted into the
 * terminal_account_warrant string.
 */
package ru.zenrenix.www.account.terminalaccount.presentation.adapter

import android.view.View
import ru.zenrenix.www.account.R
import ru.zenrenix.www.account.databinding.ItemTerminalAccountBinding
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder

class TerminalAccountViewHolder(itemView: View) : BaseViewHolder<TerminalAccountItem>(itemView) {

    /**
     * Bound once per holder; each bind call reuses it for the next item.
     */
    private val binding = ItemTerminalAccountBinding.bind(itemView)

    override fun bind(listItem: TerminalAccountItem) {
        binding.textNumber.text = listItem.number
        binding.textWarrantNumber.text = itemView.context.getString(R.string.terminal_account_warrant, listItem.warrantNumber)
    }
}
