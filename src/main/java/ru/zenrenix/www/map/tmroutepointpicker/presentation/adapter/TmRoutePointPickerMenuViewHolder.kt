/*
 * Binds one menu action row: it shows the item's title and reports the bound item when the row is
 * clicked.
 */
package ru.zenrenix.www.map.tmroutepointpicker.presentation.adapter

import android.view.View
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder
import ru.zenrenix.www.map.databinding.ItemTmRoutePointPickerMenuBinding

class TmRoutePointPickerMenuViewHolder(
    itemView: View,
    private val onItemClick: (item: TmRoutePointPickerMenuItem) -> Unit
) : BaseViewHolder<TmRoutePointPickerMenuItem>(itemView) {

    private val binding = ItemTmRoutePointPickerMenuBinding.bind(itemView)

    override fun bind(listItem: TmRoutePointPickerMenuItem) {
        binding.textTitle.setText(listItem.titleResId)
        // The click listener is set again on every bind, so a recycled row reports the item it
        // shows now, not the one it showed before.
        itemView.setThrottleClickListener { onItemClick(listItem) }
    }
}
