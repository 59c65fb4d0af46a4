/*
 * Builds CategoryMessageViewHolder rows from the category_message_item layout for the
 * CATEGORY_MESSAGE type id, passing every row the same click listener.
 */
package ru.zenrenix.www.categorymessages.presentation.adapter

import android.view.View

import ru.zenrenix.www.R
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolderCreator

class CategoryMessageViewHolderCreator(
  private val itemClickListener: (CategoryMessageItem) -> Unit
) : BaseViewHolderCreator<CategoryMessageItem, CategoryMessageViewHolder>(
  CategoryMessageItemType.CATEGORY_MESSAGE.ordinal,
  R.layout.category_message_item
) {
  /**
   * The base creator supplies itemView already inflated from the layout given above.
   */
  override fun createViewHolder(itemView: View): CategoryMessageViewHolder {
    return CategoryMessageViewHolder(itemView, itemClickListener)
  }
}
