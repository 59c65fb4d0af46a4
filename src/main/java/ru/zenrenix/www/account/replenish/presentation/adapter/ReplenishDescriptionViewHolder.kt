package ru.zenrenix.www.account.replenish.presentation.adapter

import android.view.View
import androidx.core.view.isVisible
import ru.zenrenix.www.account.R
import ru.zenrenix.www.account.databinding.ItemReplenishDescriptionBinding
import ru.zenrenix.www.core.presentation.extensions.renderLinks
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder
import android.text.Html

/**
 * Fills the description row. The minimum sum is formatted into a string resource and shown only
 * when it is positive, and the comment is shown only when it is non-empty.
 */
class ReplenishDescriptionViewHolder(itemView: View) : BaseViewHolder<ReplenishDescriptionItem>(itemView) {

    private val binding = ItemReplenishDescriptionBinding.bind(itemView)

    override fun bind(listItem: ReplenishDescriptionItem) {
        renderMinSum(listItem)
        renderComment(listItem)
    }

    private fun renderMinSum(listItem: ReplenishDescriptionItem) = with(binding) {
        // The sum gets two decimals in the default locale and is joined to the currency by a
        // non-breaking space so they stay on one line; for example, 150 and "RUB" give "150.00
        // RUB" in a dot-decimal locale. The resource text is then parsed as HTML.
        textMinSum.text =
            Html.fromHtml(
                itemView.resources.getString(
                    R.string.min_replenishment_sum,
                    String.format("%.2f", listItem.minSum) + "\u00A0" + listItem.currency
                )
            )
        // Zero or negative sums hide the line.
        textMinSum.isVisible = listItem.minSum > 0F
    }

    private fun renderComment(listItem: ReplenishDescriptionItem) = with(binding.textComment) {
        renderLinks(listItem.comment)
        isVisible = listItem.comment.isNotEmpty()
    }

}
