/*
 * bind fills the row's views from an item of type I, and a subclass overrides recycle to undo what
 * bind set up.
 */
package ru.zenrenix.www.core.presentation.listadapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<I : BaseListItem>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(listItem: I)

    /**
     * Called when the row is recycled; nothing to release by default.
     */
    open fun recycle() = Unit
}
