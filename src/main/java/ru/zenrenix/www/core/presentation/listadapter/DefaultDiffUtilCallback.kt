/*
 * A DiffUtil callback for any BaseListItem: typeId is compared along with id because two row types
 * may share an id, and item equality decides whether a row is rebound.
 */
package ru.zenrenix.www.core.presentation.listadapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * Same row when type and id match; same content when the items are equal (data classes).
 */
class DefaultDiffUtilCallback<I : BaseListItem> : DiffUtil.ItemCallback<I>() {

    override fun areItemsTheSame(oldItem: I, newItem: I): Boolean =
        oldItem.typeId == newItem.typeId && oldItem.id == newItem.id

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: I, newItem: I): Boolean = oldItem == newItem
}
