/*
 * Shows the route points and the fixed menu actions in one list and forwards every click to the
 * presenter. When the view is told to close, it reports the choice as a fragment result and
 * dismisses itself. A route point choice returns the point together with a flag saying whether to
 * draw a route to it or to show it on the map. A menu choice returns only that item's flag.
 */
package ru.zenrenix.www.map.tmroutepointpicker.presentation

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import dagger.hilt.android.AndroidEntryPoint
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolderCreator
import ru.zenrenix.www.core.presentation.listadapter.MultiHolderAdapter
import ru.zenrenix.www.core.presentation.map.RoutePointParcelable
import ru.zenrenix.www.core.presentation.utils.unsafeLazy
import ru.zenrenix.www.map.R
import ru.zenrenix.www.map.databinding.FragmentTmRoutePointPickerBinding
import ru.zenrenix.www.map.tmroutepointpicker.presentation.adapter.TmRoutePointPickerItem
import ru.zenrenix.www.map.tmroutepointpicker.presentation.adapter.TmRoutePointPickerItemType
import ru.zenrenix.www.map.tmroutepointpicker.presentation.adapter.TmRoutePointPickerMenuItem
import ru.zenrenix.www.map.tmroutepointpicker.presentation.adapter.TmRoutePointPickerMenuViewHolder
import ru.zenrenix.www.map.tmroutepointpicker.presentation.adapter.TmRoutePointPickerViewHolder

/**
 * Bottom sheet of the navigator's route points and actions; the choice goes back as a fragment
 * result under the request key given to newInstance.
 */
@AndroidEntryPoint
class TmRoutePointPickerFragment : Hilt_TmRoutePointPickerFragment(), TmRoutePointPickerView {

    companion object {
        private const val ARGUMENT_REQUEST_KEY = "ARGUMENT_REQUEST_KEY"

        /**
         * This is how the request key and the points get in: the points are stored as an array,
         * and the fragment itself reads back only the request key.
         */
        fun newInstance(requestKey: String, routePoints: List<RoutePointParcelable>): TmRoutePointPickerFragment {
            return TmRoutePointPickerFragment().apply {
                arguments = bundleOf(
                    ARGUMENT_REQUEST_KEY to requestKey,
                    "ARGUMENT_ROUTE_POINTS" to routePoints.toTypedArray()
                )
            }
        }
    }

    /**
     * requireArguments throws if the fragment was created without arguments, so newInstance must
     * be used; an absent key reads as an empty string.
     */
    private val requestKey by unsafeLazy { requireArguments().getString(ARGUMENT_REQUEST_KEY).orEmpty() }

    /**
     * Held as a fragment property, so it outlives each view. The item's type id picks the holder:
     * ROUTE_POINT ordinals go to TmRoutePointPickerViewHolder and MENU ordinals go to
     * TmRoutePointPickerMenuViewHolder.
     */
    private val listAdapter by unsafeLazy {
        MultiHolderAdapter<BaseListItem, BaseViewHolder<BaseListItem>>().apply {
            registerViewHolderCreators(
                object : BaseViewHolderCreator<TmRoutePointPickerItem, TmRoutePointPickerViewHolder>(
                    TmRoutePointPickerItemType.ROUTE_POINT.ordinal,
                    R.layout.item_tm_route_point_picker
                ) {
                    // The two buttons of a point row go to separate presenter callbacks, which
                    // keeps apart the choice of drawing a route and the choice of showing the
                    // point.
                    override fun createViewHolder(itemView: View) = TmRoutePointPickerViewHolder(
                        itemView,
                        onButtonRouteClick = { presenter.onButtonRouteClick(it) },
                        onButtonMapClick = { presenter.onButtonMapClick(it) }
                    )
                },
                object : BaseViewHolderCreator<TmRoutePointPickerMenuItem, TmRoutePointPickerMenuViewHolder>(
                    TmRoutePointPickerItemType.MENU.ordinal,
                    R.layout.item_tm_route_point_picker_menu
                ) {
                    override fun createViewHolder(itemView: View) =
                        TmRoutePointPickerMenuViewHolder(itemView) { presenter.onMenuItemClick(it) }
                }
            )
        }
    }

    override fun inflateBinding(container: ViewGroup?): FragmentTmRoutePointPickerBinding =
        FragmentTmRoutePointPickerBinding.inflate(layoutInflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.adapter = listAdapter
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached before super runs while the binding is
        // still in place; otherwise it would keep the destroyed RecyclerView reachable.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun renderList(list: List<BaseListItem>) {
        listAdapter.submitList(list)
    }

    override fun closeWithRoutePointResult(routePoint: RoutePointParcelable) {
        // The point goes with the draw-route flag; closeWithMapPointResult sends the same point
        // with the show flag instead, so the receiver tells the two apart by which flag is
        // present.
        closeWithResult(bundleOf("RESULT_ROUTE_POINT" to routePoint, "RESULT_DRAW_ROUTE_TO_ROUTE_POINT" to true))
    }

    override fun closeWithMapPointResult(routePoint: RoutePointParcelable) {
        closeWithResult(bundleOf("RESULT_ROUTE_POINT" to routePoint, "RESULT_SHOW_ROUTE_POINT" to true))
    }

    override fun closeWithMenuItemResult(listItem: TmRoutePointPickerMenuItem) {
        // Only the item's own flag is set and no point is sent, e.g. SHOW_ALL_ROUTE_POINTS gives a
        // bundle holding only RESULT_SHOW_ALL_ROUTE_POINTS = true.
        closeWithResult(bundleOf(listItem.resultKey to true))
    }

    private fun closeWithResult(result: Bundle) {
        // The result is stored under the request key before dismissing, so the listener registered
        // for that key still gets it as the sheet goes away.
        setFragmentResult(requestKey, result)
        dismiss()
    }
}
