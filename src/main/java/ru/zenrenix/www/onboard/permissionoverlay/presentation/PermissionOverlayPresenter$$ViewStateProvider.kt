/*
 * Gives Moxy a new PermissionOverlayView$$State for PermissionOverlayPresenter, so each presenter
 * queues its own view commands.
 */
package ru.zenrenix.www.onboard.permissionoverlay.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Moxy finds this provider by the presenter's class name.
 */
class `PermissionOverlayPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `PermissionOverlayView$$State`()
    }
}
