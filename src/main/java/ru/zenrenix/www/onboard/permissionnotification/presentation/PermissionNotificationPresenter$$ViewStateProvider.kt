/*
 * Gives Moxy a new PermissionNotificationView$$State for PermissionNotificationPresenter, so each
 * presenter queues its view calls separately.
 */
package ru.zenrenix.www.onboard.permissionnotification.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Moxy finds this provider by the presenter's class name.
 */
class `PermissionNotificationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `PermissionNotificationView$$State`()
    }
}
