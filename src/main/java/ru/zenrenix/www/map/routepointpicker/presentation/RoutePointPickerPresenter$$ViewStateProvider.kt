/*
 * Supplies a new RoutePointPickerView$$State on each call, which records and replays the picker's
 * view commands.
 */
package ru.zenrenix.www.map.routepointpicker.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Moxy finds this provider by the presenter's class name; each presenter gets its own view state.
 */
class `RoutePointPickerPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `RoutePointPickerView$$State`()
    }
}
