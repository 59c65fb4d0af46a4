/*
 * Maps the presenter to its view state, so Moxy can replay view commands.
 */
package ru.zenrenix.www.driverrelease.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Moxy finds this provider by the presenter's class name.
 */
class `DriverReleasePresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Returns a fresh state object on every call.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return `DriverReleaseView$$State`()
    }
}
