/*
 * Pairs a row type id with the layout resource for that type, and createViewHolder wraps a view of
 * that layout in the matching holder.
 */
package ru.zenrenix.www.core.presentation.listadapter

import android.view.View
import androidx.annotation.LayoutRes

/**
 * Creates the holder of one item type; typeId must equal the typeId of the items it shows.
 */
abstract class BaseViewHolderCreator<I : BaseListItem, VH : BaseViewHolder<I>>(
    val typeId: Int,
    @LayoutRes layoutRes: Int
) {
    @LayoutRes
    val layoutResId: Int = layoutRes

    abstract fun createViewHolder(itemView: View): VH
}
