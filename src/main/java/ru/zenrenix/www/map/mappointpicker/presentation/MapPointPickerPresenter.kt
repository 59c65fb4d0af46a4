/*
 * Connects the picker screen to MapPointPickerInteractor: view events become interactor calls, and
 * changes to MapPointPickerState become render calls on the view state. On first attach it binds
 * each part of the state to a render method. It also keeps the interactor's address and point
 * streams subscribed until the presenter is destroyed.
 */
package ru.zenrenix.www.map.mappointpicker.presentation

import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.BasePresenter
import ru.zenrenix.www.map.core.domain.MapPoint
import ru.zenrenix.www.map.core.presentation.toMapPointParcelable
import ru.zenrenix.www.map.mappointpicker.domain.MapPointPickerInteractor
import ru.zenrenix.www.map.mappointpicker.domain.MapPointPickerState
import ru.zenrenix.www.map.mappointpicker.presentation.adapter.MapPointPickerItem

/**
 * Uses the list position as id, so the same address gets another id when its place in the list
 * changes.
 */
private fun MapPoint.toMapPointPickerItem(index: Int) =
    MapPointPickerItem(
        id = index.toLong(),
        address = address,
        latitude = latitude,
        longitude = longitude
    )

@InjectViewState
class MapPointPickerPresenter @Inject constructor(
    interactor: MapPointPickerInteractor
) : BasePresenter<MapPointPickerState, MapPointPickerView, MapPointPickerInteractor>(interactor) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        mapStateToRender(MapPointPickerState::addressList) { list ->
            viewState.renderAddressList(list.mapIndexed { index, mapPoint -> mapPoint.toMapPointPickerItem(index) })
        }
        // An empty mapPoint renders an empty address, which the view ignores, and disables the
        // select button.
        mapStateToRender(MapPointPickerState::mapPoint) { mapPoint ->
            viewState.renderAddress(mapPoint.map { it.address }.orElse(""))
            viewState.renderButtonSelectEnabled(mapPoint.isPresent)
        }
        mapStateToRender(MapPointPickerState::isAddressEnabled, viewState::renderAddressEnabled)
        mapStateToRender(MapPointPickerState::isInProgress, viewState::renderProgress)

        // The first two streams are subscribed only for their effects; an error is logged and ends
        // that stream.
        disposeOnDestroy(
            interactor.observeAddress().subscribe({}, LogUtils::error),
            interactor.observeMapPoint().subscribe({}, LogUtils::error),
            // The map opens at the given point, else at the device location.
            interactor.getMyLocation()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { viewState.moveToMapPoint(it.latitude, it.longitude) },
                    { viewState.showMessageNoMyLocation() }
                )
        )
    }

    fun onAddressTextChanged(address: String) {
        interactor.setAddressText(address)
    }

    // Stores the chosen address and coordinates, then moves the map; the move comes from code, so
    // the camera listener keeps this point.
    internal fun onAddressItemClick(item: MapPointPickerItem) {
        interactor.setAddress(item.address, item.latitude, item.longitude)
        viewState.moveToMapPoint(item.latitude, item.longitude)
    }

    /**
     * The point under the centre of the map is the picked one.
     */
    fun onMapCenterChanged(latitude: Double, longitude: Double) {
        interactor.setMapPoint(latitude, longitude)
    }

    // Does nothing when no point is set.
    fun onButtonSelectClick() {
        interactor.getState().mapPoint.ifPresent { viewState.closeWithResult(it.toMapPointParcelable()) }
    }
}
