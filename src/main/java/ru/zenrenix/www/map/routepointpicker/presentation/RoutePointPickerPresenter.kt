/*
 * Shows the route points of the picker state as list items and closes the picker with the point
 * the user taps. After the first view attaches, mapStateToRender rebuilds the list from the state.
 * A click is sent straight to the view as a one-shot result.
 */
package ru.zenrenix.www.map.routepointpicker.presentation

import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.core.presentation.BasePresenter
import ru.zenrenix.www.map.core.domain.RoutePoint
import ru.zenrenix.www.map.routepointpicker.domain.RoutePointPickerInteractor
import ru.zenrenix.www.map.routepointpicker.domain.RoutePointPickerState
import ru.zenrenix.www.map.routepointpicker.presentation.adapter.RoutePointPickerItem

private fun RoutePoint.toRoutePointPickerItem() =
    RoutePointPickerItem(
        id = id,
        type = type,
        address = address,
        latitude = latitude,
        longitude = longitude
    )

@InjectViewState
class RoutePointPickerPresenter @Inject constructor(
    interactor: RoutePointPickerInteractor
) : BasePresenter<RoutePointPickerState, RoutePointPickerView, RoutePointPickerInteractor>(interactor) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Each render maps the whole routePoints list, keeping its order.
        mapStateToRender(RoutePointPickerState::routePoints) { routePoints ->
            viewState.renderList(routePoints.map { it.toRoutePointPickerItem() })
        }
    }

    // Sent as a one-execution command, so the result is not delivered again to a view that
    // attaches later.
    fun onItemClick(item: RoutePointPickerItem) {
        viewState.closeWithResult(item.toRoutePointParcelable())
    }
}
