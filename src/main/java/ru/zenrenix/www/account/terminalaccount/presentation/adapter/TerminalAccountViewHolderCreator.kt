/*
 * Registers view type 0, the typeId that TerminalAccountItem reports, with item_terminal_account;
 * changing one without the other breaks the match.
 */
package ru.zenrenix.www.account.terminalaccount.presentation.adapter

import android.view.View
import ru.zenrenix.www.account.R
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolderCreator

class TerminalAccountViewHolderCreator :
    BaseViewHolderCreator<TerminalAccountItem, TerminalAccountViewHolder>(0, R.layout.item_terminal_account) {

    override fun createViewHolder(itemView: View): TerminalAccountViewHolder {
        return TerminalAccountViewHolder(itemView)
    }
}
