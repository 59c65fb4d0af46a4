/*
 * Fills one route point row from a TmRoutePointPickerItem. The point type picks the title and the
 * icon, and a Stop also shows its index inside the icon. The address text is shown as it is. Both
 * chips hide when a coordinate is zero. Chip clicks pass the item to the two callbacks given in
 * the constructor. Any type other than Start, Stop or Finish throws IllegalStateException through
 * error().
 */
package ru.zenrenix.www.map.tmroutepointpicker.presentation.adapter

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder
import ru.zenrenix.www.map.R
import ru.zenrenix.www.map.core.domain.RoutePointType
import ru.zenrenix.www.map.databinding.ItemTmRoutePointPickerBinding

class TmRoutePointPickerViewHolder(
    itemView: View,
    private val onButtonRouteClick: (item: TmRoutePointPickerItem) -> Unit,
    private val onButtonMapClick: (item: TmRoutePointPickerItem) -> Unit
) : BaseViewHolder<TmRoutePointPickerItem>(itemView) {

    private val binding: ItemTmRoutePointPickerBinding = ItemTmRoutePointPickerBinding.bind(itemView)

    /**
     * Each render step writes a different view, so the order of these calls does not change the
     * result.
     */
    override fun bind(listItem: TmRoutePointPickerItem) {
        renderTitle(listItem)
        renderIcon(listItem)
        renderAddress(listItem)
        renderChipRoute(listItem)
        renderChipMap(listItem)
    }

    private fun renderTitle(listItem: TmRoutePointPickerItem) = with(binding) {
        // Start and Finish are matched by equality. Stop is matched by type, so every Stop gets
        // the same title whatever its index.
        val titleResId = when (listItem.type) {
            RoutePointType.Start -> R.string.address_start_route
            is RoutePointType.Stop -> R.string.nav_stop
            RoutePointType.Finish -> R.string.address_finish_route
            else -> error("Only start, stop, finish allow")
        }

        textTitle.text = itemView.context.getString(titleResId)
    }

    private fun renderIcon(listItem: TmRoutePointPickerItem) = with(binding) {
        // A Stop with index 2 shows "2" over its drawable. Start and Finish show no text, only the
        // background.
        val indexRes = when(val type = listItem.type) {
            is RoutePointType.Stop -> type.index.toString()
            else -> ""
        }

        val backgroundRes = when (listItem.type) {
            RoutePointType.Start -> R.drawable.ic_map_route_point_picker_start
            is RoutePointType.Stop -> R.drawable.ic_map_route_point_picker_stop
            RoutePointType.Finish -> R.drawable.ic_map_route_point_picker_finish
            else -> error("Only start, stop, finish allow")
        }

        textIcon.text = indexRes
        textIcon.background = ContextCompat.getDrawable(textIcon.context, backgroundRes)
    }

    private fun renderAddress(listItem: TmRoutePointPickerItem) {
        binding.textAddress.text = listItem.address
    }

    private fun renderChipRoute(listItem: TmRoutePointPickerItem) = with(binding) {
        // A zero in either coordinate counts as having no location. For example, latitude 55.7
        // with longitude 0.0 hides the chip.
        val isAddressWithoutLatLng = listItem.latitude == 0.0 || listItem.longitude == 0.0

        chipRoute.isVisible = isAddressWithoutLatLng.not()
        // The listener is set again on every bind, so a recycled holder reports its current item
        // and not an earlier one.
        chipRoute.setThrottleClickListener { onButtonRouteClick(listItem) }
    }

    private fun renderChipMap(listItem: TmRoutePointPickerItem) = with(binding) {
        // This uses the same test as the route chip, so the two chips are always shown or hidden
        // together.
        val isAddressWithoutLatLng = listItem.latitude == 0.0 || listItem.longitude == 0.0

        chipMap.isVisible = isAddressWithoutLatLng.not()
        chipMap.setThrottleClickListener { onButtonMapClick(listItem) }
    }
}
