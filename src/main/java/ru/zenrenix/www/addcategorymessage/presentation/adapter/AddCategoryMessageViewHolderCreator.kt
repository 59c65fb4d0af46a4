/*
 * Registers the add-category row with the shared list adapter machinery. The CATEGORY_MESSAGE
 * ordinal is paired with the row layout, and each inflated view becomes a view holder that shares
 * the one click listener.
 */
package ru.zenrenix.www.addcategorymessage.presentation.adapter

import android.view.View

import ru.zenrenix.www.R
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolderCreator

class AddCategoryMessageViewHolderCreator(
    private val itemClickListener: (AddCategoryMessageItem) -> Unit
) :
        BaseViewHolderCreator<AddCategoryMessageItem, AddCategoryMessageViewHolder>(
            AddCategoryMessageItemType.CATEGORY_MESSAGE.ordinal,
            R.layout.add_category_message_item,
        ) {

    override fun createViewHolder(itemView: View): AddCategoryMessageViewHolder {
        return AddCategoryMessageViewHolder(itemView, itemClickListener)
    }
}
