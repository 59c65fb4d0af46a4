/*
 * A terminal account row whose typeId of 0 equals the view type that
 * TerminalAccountViewHolderCreator registers.
 */
package ru.zenrenix.www.account.terminalaccount.presentation.adapter

import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

data class TerminalAccountItem(
    override val id: Long,
    val number: String,
    val warrantNumber: String
) : BaseListItem {

    override val typeId: Int = 0
}
