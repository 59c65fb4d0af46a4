/*
 * Binds one balance action row. The item's type chooses the label text and the left icon of a
 * single TextView, and a fixed chevron goes on the right. Tapping the row reports that type back
 * through the onItemClick callback supplied by whoever builds the holder.
 */
package ru.zenrenix.www.account.balance.presentation.adapter

import android.view.View

import ru.zenrenix.www.account.R
import ru.zenrenix.www.account.databinding.ItemBalanceManagementAccountBinding
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder

class BalanceManagementAccountViewHolder(
    itemView: View,
    private val onItemClick: (BalanceManagementAccountItemType) -> Unit
) : BaseViewHolder<BalanceManagementAccountItem>(itemView) {

    /**
     * Bound once per holder and reused on every bind call.
     */
    private val binding = ItemBalanceManagementAccountBinding.bind(itemView)

    override fun bind(listItem: BalanceManagementAccountItem) {
        with(binding) {
            // This when has no else branch and is used as an expression, so it must be exhaustive.
            // Adding a constant to the enum stops compiling until both this mapping and the icon
            // mapping get a branch.
            textMenuItem.setText(
                when(listItem.type) {
                    BalanceManagementAccountItemType.OPERATIONS ->
                        R.string.detail
                    BalanceManagementAccountItemType.REPLENISH ->
                        R.string.btn_put_balance
                    BalanceManagementAccountItemType.LIFE_PAY_REPLENISH ->
                        R.string.replenish_by_life_pay
                    BalanceManagementAccountItemType.WITHDRAWAL ->
                        R.string.get_balance
                    BalanceManagementAccountItemType.VIRTUAL_CARD ->
                        R.string.virtual_cards
                    BalanceManagementAccountItemType.TERMINAL_ACCOUNTS ->
                        R.string.s_term_account
                }
            )
            // The arguments are left, top, right and bottom, and zero means no drawable. Only the
            // left and right icons are shown.
            textMenuItem.setCompoundDrawablesWithIntrinsicBounds(
                when(listItem.type) {
                    BalanceManagementAccountItemType.OPERATIONS ->
                        R.drawable.ic_item
                    // Both top-up types share one icon, as do withdrawal and virtual cards. Only
                    // the label tells them apart.
                    BalanceManagementAccountItemType.REPLENISH,
                    BalanceManagementAccountItemType.LIFE_PAY_REPLENISH ->
                        R.drawable.ic_add
                    BalanceManagementAccountItemType.WITHDRAWAL,
                    BalanceManagementAccountItemType.VIRTUAL_CARD ->
                        R.drawable.ic_get
                    BalanceManagementAccountItemType.TERMINAL_ACCOUNTS ->
                        R.drawable.ic_terminal
                },
                0,
                R.drawable.ic_navigate_next,
                0
            )

            // Set on every bind from the item being bound, so a recycled holder reports the type
            // of the row it shows now, not an earlier one.
            textMenuItem.setThrottleClickListener {
                onItemClick(listItem.type)
            }
        }
    }
}
