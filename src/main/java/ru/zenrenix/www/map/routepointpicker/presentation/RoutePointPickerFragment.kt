/*
 * Shows the route points as a dialog list and reports the picked point through the Fragment Result
 * API under the request key it was created with. The points arrive as a parcelable array in the
 * arguments. RoutePointPickerPresentationModule reads that array into the domain list for
 * injection. The presenter supplies rows through renderList and a chosen point through
 * closeWithResult. Row clicks go to presenter.onItemClick.
 */
package ru.zenrenix.www.map.routepointpicker.presentation

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import dagger.hilt.android.AndroidEntryPoint
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolderCreator
import ru.zenrenix.www.core.presentation.listadapter.MultiHolderAdapter
import ru.zenrenix.www.core.presentation.map.RoutePointParcelable
import ru.zenrenix.www.core.presentation.utils.unsafeLazy
import ru.zenrenix.www.map.R
import ru.zenrenix.www.map.core.presentation.toRoutePointTypeParcelable
import ru.zenrenix.www.map.databinding.FragmentRoutePointPickerBinding
import ru.zenrenix.www.map.routepointpicker.presentation.adapter.RoutePointPickerItem
import ru.zenrenix.www.map.routepointpicker.presentation.adapter.RoutePointPickerItemType
import ru.zenrenix.www.map.routepointpicker.presentation.adapter.RoutePointPickerViewHolder

/**
 * Message thrown by RoutePointPickerPresentationModule when the route point array is missing from
 * the arguments.
 */
const val ROUTE_POINT_PICKER_FRAGMENT_ARGUMENT_EXCEPTION = "ROUTE_POINT_PICKER_FRAGMENT_ARGUMENT_EXCEPTION"

/**
 * Rebuilds a RoutePointParcelable from a list item's id, address and coordinates, converting its
 * type to the parcelable type.
 */
internal fun RoutePointPickerItem.toRoutePointParcelable() = RoutePointParcelable(
    id = id,
    type = type.toRoutePointTypeParcelable(),
    address = address,
    latitude = latitude,
    longitude = longitude
)

/**
 * Bottom sheet of route points; the picked one goes back as a fragment result under
 * "RESULT_ROUTE_POINT", and cancelling sends a result without it.
 */
@AndroidEntryPoint
class RoutePointPickerFragment : Hilt_RoutePointPickerFragment(), RoutePointPickerView {

    companion object {
        private const val ARGUMENT_REQUEST_KEY = "ARGUMENT_REQUEST_KEY"

        /**
         * The route points are stored as a typed array under "ARGUMENT_ROUTE_POINTS" because the
         * module reads them with getParcelableArray under that exact key. A list or another key
         * would make injection throw.
         */
        fun newInstance(requestKey: String, routePoints: List<RoutePointParcelable>): RoutePointPickerFragment {
            return RoutePointPickerFragment().apply {
                arguments = bundleOf(
                    ARGUMENT_REQUEST_KEY to requestKey,
                    "ARGUMENT_ROUTE_POINTS" to routePoints.toTypedArray()
                )
            }
        }
    }

    // A missing request key falls back through orEmpty instead of throwing.
    private val requestKey by unsafeLazy { requireArguments().getString(ARGUMENT_REQUEST_KEY).orEmpty() }

    private val listAdapter by unsafeLazy {
        MultiHolderAdapter<RoutePointPickerItem, RoutePointPickerViewHolder>().apply {
            registerViewHolderCreators(
                object : BaseViewHolderCreator<RoutePointPickerItem, RoutePointPickerViewHolder>(
                    RoutePointPickerItemType.ROUTE_POINT.ordinal,
                    R.layout.item_route_point_picker
                ) {
                    // Each holder is given a click callback that forwards the clicked item to the
                    // presenter.
                    override fun createViewHolder(itemView: View) =
                        RoutePointPickerViewHolder(itemView) { presenter.onItemClick(it) }
                }
            )
        }
    }

    override fun inflateBinding(container: ViewGroup?): FragmentRoutePointPickerBinding =
        FragmentRoutePointPickerBinding.inflate(layoutInflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.adapter = listAdapter
    }

    override fun onDestroyView() {
        // The adapter lives as long as the fragment through the lazy delegate. Detaching it here
        // keeps the adapter and view from referencing each other past the view's lifetime.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // An empty bundle carries no "RESULT_ROUTE_POINT", so the host reads it as a cancellation.
        setFragmentResult(requestKey, bundleOf())
    }

    override fun renderList(list: List<BaseListItem>) {
        // Only RoutePointPickerItem rows are kept, and any other list item kind is dropped
        // silently.
        listAdapter.submitList(list.filterIsInstance<RoutePointPickerItem>())
    }

    override fun closeWithResult(routePoint: RoutePointParcelable) {
        // The result is set before dismiss. Dismissing is not a cancel, so onCancel does not send
        // a second, empty result.
        setFragmentResult(requestKey, bundleOf("RESULT_ROUTE_POINT" to routePoint))
        dismiss()
    }
}
