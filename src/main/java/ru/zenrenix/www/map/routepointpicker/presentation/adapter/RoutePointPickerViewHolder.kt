/*
 * Binds a route point row: the title and icon come from the point's kind, the address is shown as
 * given, and a throttled click hands the bound item to the callback. Only the start, stop and
 * finish kinds can be shown, and any other kind throws IllegalStateException while binding.
 */
package ru.zenrenix.www.map.routepointpicker.presentation.adapter

import android.view.View
import androidx.core.content.ContextCompat
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder
import ru.zenrenix.www.map.R
import ru.zenrenix.www.map.core.domain.RoutePointType
import ru.zenrenix.www.map.databinding.ItemRoutePointPickerBinding

class RoutePointPickerViewHolder(
    itemView: View,
    private val itemClick: (item: RoutePointPickerItem) -> Unit
) : BaseViewHolder<RoutePointPickerItem>(itemView) {

    private val binding = ItemRoutePointPickerBinding.bind(itemView)

    override fun bind(listItem: RoutePointPickerItem) {
        renderTitle(listItem)
        renderIcon(listItem)
        renderAddress(listItem)

        // The listener captures the item passed to this bind call.
        itemView.setThrottleClickListener {
            itemClick(listItem)
        }
    }

    private fun renderTitle(listItem: RoutePointPickerItem) {
        val addressResourceId = when (listItem.type) {
            is RoutePointType.Start -> R.string.address_start_route
            is RoutePointType.Stop -> R.string.nav_stop
            is RoutePointType.Finish -> R.string.address_finish_route
            else -> throw IllegalStateException("Only start, stop, finish allow")
        }
        binding.textTitle.text = itemView.context.getString(addressResourceId)
    }

    private fun renderIcon(listItem: RoutePointPickerItem) {
        // These are the same three kinds as the title, and the chosen drawable becomes the
        // background behind the index text.
        val icon = when (listItem.type) {
            is RoutePointType.Start -> R.drawable.ic_map_route_point_picker_start
            is RoutePointType.Stop -> R.drawable.ic_map_route_point_picker_stop
            is RoutePointType.Finish -> R.drawable.ic_map_route_point_picker_finish
            else -> throw IllegalStateException("Only start, stop, finish allow")
        }
        // A stop shows its index over the icon, so a stop with index 2 shows "2". Every other kind
        // gets empty text, so a reused row keeps no old number.
        val text = when (listItem.type) {
            is RoutePointType.Stop -> listItem.type.index.toString()
            else -> ""
        }

        binding.textIcon.text = text
        binding.textIcon.background = ContextCompat.getDrawable(binding.textIcon.context, icon)
    }

    private fun renderAddress(listItem: RoutePointPickerItem) {
        binding.textAddress.text = listItem.address
    }
}
