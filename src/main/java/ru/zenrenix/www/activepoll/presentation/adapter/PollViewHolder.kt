/*
 * Binds one PollItem to a poll row, showing its comment on a text view and its text and checked
 * flag on the variant button.
 */
package ru.zenrenix.www.activepoll.presentation.adapter

import android.view.View
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder
import ru.zenrenix.www.databinding.PollItemBinding

class PollViewHolder(itemView: View, private val itemClickListener: (PollItem) -> Unit) : BaseViewHolder<PollItem>(itemView) {

    private val binding = PollItemBinding.bind(itemView)

    override fun bind(listItem: PollItem) {
        binding.apply {
            textVariantComment.text = listItem.comment

            buttonVariantName.text = listItem.text
            buttonVariantName.isChecked = listItem.checked
            // Set on every bind, so a recycled row reports the item it currently shows.
            buttonVariantName.setOnClickListener {
                itemClickListener(listItem)
            }
        }
    }
}
