/*
 * getViewState builds a ParkingPickerView$$State: the command queue that the presenter's viewState
 * calls go through.
 */
package ru.zenrenix.www.parking.parkingpicker.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Moxy finds this provider by the presenter's class name; each presenter gets its own view state.
 */
class `ParkingPickerPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ParkingPickerView$$State`()
    }
}
