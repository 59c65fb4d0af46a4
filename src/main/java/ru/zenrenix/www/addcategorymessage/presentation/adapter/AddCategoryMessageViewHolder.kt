/*
 * Renders one add-category list row. It picks an icon and a label string from the item's kind,
 * then sets a throttled click that hands the item back to the listener given at construction. Both
 * render helpers write to the same text view: one sets its left drawable and the other sets its
 * text.
 */
package ru.zenrenix.www.addcategorymessage.presentation.adapter

import android.view.View

import androidx.core.content.ContextCompat

import ru.zenrenix.www.R
import ru.zenrenix.www.addcategorymessage.domain.AddCategoryMessageKind
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder
import ru.zenrenix.www.databinding.AddCategoryMessageItemBinding

class AddCategoryMessageViewHolder(
    itemView: View,
    private val itemClickListener: (AddCategoryMessageItem) -> Unit
) : BaseViewHolder<AddCategoryMessageItem>(itemView) {

    private val binding = AddCategoryMessageItemBinding.bind(itemView)

    override fun bind(listItem: AddCategoryMessageItem) {
        renderAddCategoryMessageIcon(listItem)
        renderAddCategoryMessageName(listItem)

        // The listener is set again on each bind, so a recycled row reports the item it now shows.
        itemView.setThrottleClickListener {
            itemClickListener.invoke(listItem)
        }
    }

    private fun renderAddCategoryMessageIcon(listItem: AddCategoryMessageItem) = with(binding) {
        // The when has no else branch, so a new kind added to AddCategoryMessageKind must get an
        // icon here.
        val icon = when (listItem.kind) {
            AddCategoryMessageKind.Operators -> R.drawable.ic_disp
            AddCategoryMessageKind.Drivers -> R.drawable.ic_all_driver
        }

        // Places the icon as the left drawable and clears the top, right and bottom slots.
        textName.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(itemView.context, icon),
            null, null, null
        )
    }

    private fun renderAddCategoryMessageName(listItem: AddCategoryMessageItem) = with(binding) {
        textName.text = when (listItem.kind) {
            AddCategoryMessageKind.Operators -> itemView.context.getString(R.string.opponent_name_disp)
            AddCategoryMessageKind.Drivers -> itemView.context.getString(R.string.opponent_name_all)
        }
    }
}
