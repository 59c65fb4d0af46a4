/*
 * Turns the picker state into list rows and turns row clicks into close commands on the view.
 * Domain points become list items for display. A clicked item is turned back into a parcelable
 * point, so the result can leave the screen.
 */
package ru.zenrenix.www.map.tmroutepointpicker.presentation

import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.core.presentation.BasePresenter
import ru.zenrenix.www.core.presentation.map.RoutePointParcelable
import ru.zenrenix.www.map.core.domain.RoutePoint
import ru.zenrenix.www.map.core.presentation.toRoutePointTypeParcelable
import ru.zenrenix.www.map.tmroutepointpicker.domain.TmRoutePointPickerInteractor
import ru.zenrenix.www.map.tmroutepointpicker.domain.TmRoutePointPickerState
import ru.zenrenix.www.map.tmroutepointpicker.presentation.adapter.TmRoutePointPickerItem
import ru.zenrenix.www.map.tmroutepointpicker.presentation.adapter.TmRoutePointPickerMenuItem

/**
 * Copies the fields one to one and keeps the domain type, so the adapter item carries the same
 * data as the state.
 */
private fun RoutePoint.toTmRoutePointPickerItem() =
    TmRoutePointPickerItem(
        id = id,
        type = type,
        address = address,
        latitude = latitude,
        longitude = longitude,
    )

/**
 * Reverse of toTmRoutePointPickerItem, except that the type is also converted to its parcelable
 * form so the point can be put in a result bundle.
 */
private fun TmRoutePointPickerItem.toRoutePointParcelable() =
    RoutePointParcelable(
        id = id,
        type = type.toRoutePointTypeParcelable(),
        address = address,
        latitude = latitude,
        longitude = longitude,
    )

@InjectViewState
class TmRoutePointPickerPresenter @Inject constructor(
    interactor: TmRoutePointPickerInteractor
) : BasePresenter<TmRoutePointPickerState, TmRoutePointPickerView, TmRoutePointPickerInteractor>(interactor) {

    /**
     * The route points come first, the actions after them.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // The lambda receives only the routePoints part of the state. With two points, the
        // rendered list is those two point items followed by every value of
        // TmRoutePointPickerMenuItem.values() in declaration order.
        mapStateToRender(TmRoutePointPickerState::routePoints) { routePoints ->
            viewState.renderList(routePoints.map { it.toTmRoutePointPickerItem() } + TmRoutePointPickerMenuItem.values())
        }
    }

    // Route and map clicks send the same parcelable point. Only the view command differs, which
    // lets the receiver tell the two choices apart.
    fun onButtonRouteClick(item: TmRoutePointPickerItem) {
        viewState.closeWithRoutePointResult(item.toRoutePointParcelable())
    }

    fun onButtonMapClick(item: TmRoutePointPickerItem) {
        viewState.closeWithMapPointResult(item.toRoutePointParcelable())
    }

    // Menu items need no conversion and are passed to the view unchanged.
    fun onMenuItemClick(item: TmRoutePointPickerMenuItem) {
        viewState.closeWithMenuItemResult(item)
    }
}
