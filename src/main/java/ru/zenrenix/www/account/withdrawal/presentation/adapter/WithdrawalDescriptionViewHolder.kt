/*
 * Draws the description row. The minimum sum and the limit sum are each formatted into a string
 * resource, the information text is shown with links, and any part with nothing to show is hidden.
 */
package ru.zenrenix.www.account.withdrawal.presentation.adapter

import android.text.Html
import android.view.View
import androidx.core.view.isVisible
import ru.zenrenix.www.account.R
import ru.zenrenix.www.account.databinding.ItemWithdrawalDescriptionBinding
import ru.zenrenix.www.core.presentation.extensions.renderLinksWeb
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder

class WithdrawalDescriptionViewHolder(itemView: View) : BaseViewHolder<WithdrawalDescriptionItem>(itemView) {

    private val binding = ItemWithdrawalDescriptionBinding.bind(itemView)

    override fun bind(listItem: WithdrawalDescriptionItem) {
        renderMinSum(listItem)
        renderLimitSum(listItem)
        renderInformation(listItem)
    }

    /**
     * Formats with the default locale, so 1500f shows as "1500.00" or "1500,00" depending on
     * device settings. The text is hidden when minSum is zero, which matches the model skipping
     * the lower bound in that case.
     */
    private fun renderMinSum(listItem: WithdrawalDescriptionItem) {
        // sum and currency are joined with a non-breaking space
        val textMinSum = Html.fromHtml(itemView.resources.getString(R.string.min_withdrawal_sum,
                "%.2f".format(listItem.minSum) + "\u00a0" + listItem.currency))
        binding.textMinSum.run {
            text = textMinSum
            isVisible = listItem.minSum > 0f
        }
    }

    /**
     * Uses the same format as the minimum and is hidden when limitSum is not positive.
     */
    private fun renderLimitSum(listItem: WithdrawalDescriptionItem) {
        val textMaxSum = Html.fromHtml(itemView.resources.getString(R.string.max_withdrawal_sum,
                "%.2f".format(listItem.limitSum) + "\u00a0" + listItem.currency))
        binding.textMaxSum.run {
            text = textMaxSum
            isVisible = listItem.limitSum > 0f
        }
    }

    /**
     * Hidden when the information text is empty.
     */
    private fun renderInformation(listItem: WithdrawalDescriptionItem) {
        binding.textInformation.run {
            renderLinksWeb(listItem.information, true)
            isVisible = listItem.information.isNotEmpty()
        }
    }
}
