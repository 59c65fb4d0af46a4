/*
 * Fills one operation row from an OperationItem: bind runs five independent render steps, each
 * writing one view. Only the order label reacts to taps, passing the order id to the onOrderClick
 * callback supplied by the creator.
 */
package ru.zenrenix.www.account.operations.presentation.adapter

import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import java.time.format.DateTimeFormatter

import ru.zenrenix.www.account.R
import ru.zenrenix.www.account.databinding.ItemOperationBinding
import ru.zenrenix.www.account.operations.domain.OperationType
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder

class OperationViewHolder(
        itemView: View,
        private val onOrderClick: (Int?) -> Unit
) : BaseViewHolder<OperationItem>(itemView) {

    private val binding = ItemOperationBinding.bind(itemView)

    /**
     * Hours and minutes only, e.g. 09:05; the date itself is not printed in this row.
     */
    private val dateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")

    override fun bind(listItem: OperationItem) {
        renderTime(listItem)
        renderOrder(listItem)
        renderName(listItem)
        renderSum(listItem)
        renderComment(listItem)
    }

    private fun renderTime(listItem: OperationItem) {
        binding.textTime.text = listItem.date.format(dateTimeFormatter)
    }

    private fun renderOrder(listItem: OperationItem) {
        with(binding.textOrder) {
            isVisible = listItem.isOrderVisible
            // Without id access the label shows only the order word, so the id stays hidden.
            text = if (listItem.isAccessToOrderIdEnabled) {
                itemView.context.getString(R.string.s_order) + " " + listItem.orderId
            } else {
                itemView.context.getString(R.string.s_order)
            }
            // Drawable id 0 means no end icon, so a non-navigable row also clears any arrow left
            // over from a recycled view.
            val (colorId, drawableId) = if (listItem.isNavigateToOrderEnabled) {
                Pair(R.color.Blue_2, R.drawable.ic_navigate_next)
            } else {
                Pair(R.color.uikit_gray3_gray4, 0)
            }

            setTextColor(ContextCompat.getColor(context, colorId))
            setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0)

            // Both checks are needed, since a null orderId leaves nothing to open; the else branch
            // removes the listener so a recycled view does not keep an earlier row's click.
            if (listItem.isNavigateToOrderEnabled && listItem.orderId != null) {
                setThrottleClickListener { onOrderClick(listItem.orderId) }
            } else {
                setThrottleClickListener(onClick = null)
            }
        }
    }

    private fun renderName(listItem: OperationItem) {
        binding.textName.text = listItem.name
    }

    private fun renderSum(listItem: OperationItem) {
        // Two decimals in the default locale, e.g. 1500.0 gives 1500.00 or 1500,00; the sign comes
        // from the operation type, not from the sum.
        val sum = "%.2f".format(listItem.sum)
        val (sumSign, sumColorId) = when (listItem.type) {
            OperationType.REPLENISH -> Pair("+$sum", R.color.accent)
            OperationType.WITHDRAWAL -> Pair("-$sum", R.color.uikit_gray2_gray4)
        }

        with(binding.textSum) {
            text = sumSign
            setTextColor(ContextCompat.getColor(context, sumColorId))
        }
    }

    private fun renderComment(listItem: OperationItem) {
        with(binding.textComment) {
            isVisible = listItem.comment.isNotEmpty()
            text = listItem.comment
        }
    }
}
