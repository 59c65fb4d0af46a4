/*
 * Turns a list of BaseListItem values into views by picking, for each item, the registered creator
 * whose typeId equals the item's typeId. registerViewHolderCreators must be called before items
 * are shown, because onCreateViewHolder looks up creators by view type. Binding and recycling are
 * handed to the holders.
 */
package ru.zenrenix.www.core.presentation.listadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

class MultiHolderAdapter<I : BaseListItem, VH : BaseViewHolder<I>>(
    diffCallBack: DiffUtil.ItemCallback<I> = DefaultDiffUtilCallback<I>()
) : ListAdapter<I, VH>(diffCallBack) {

    private val viewHolderCreators: MutableList<BaseViewHolderCreator<I, VH>> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // An item whose typeId has no registered creator throws IllegalStateException here.
        val creator = viewHolderCreators.find { it.typeId == viewType }
            ?: error("UNREGISTER_VIEW_HOLDER_EXCEPTION")

        val layoutInflater = LayoutInflater.from(parent.context)
        val inflatedLayout = layoutInflater.inflate(creator.layoutResId, parent, false)

        return creator.createViewHolder(inflatedLayout)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onViewRecycled(holder: VH) {
        holder.recycle()
    }

    override fun getItemViewType(position: Int): Int = getItem(position).typeId

    // Only the first creator for each type id is kept
    @Suppress("UNCHECKED_CAST")
    fun registerViewHolderCreators(vararg creators: BaseViewHolderCreator<out I, out BaseViewHolder<out I>>) {
        // Each call replaces all earlier registrations instead of adding to them.
        viewHolderCreators.clear()
        creators
            .distinctBy { it.typeId }
            .forEach { viewHolderCreators.add(it as BaseViewHolderCreator<I, VH>) }
    }

    fun getItemByPosition(position: Int): I = getItem(position)
}
