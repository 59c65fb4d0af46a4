/*
 * Each getViewState call builds a new PermissionWriteView$$State, which becomes the presenter's
 * viewState that every view command passes through.
 */
package ru.zenrenix.www.onboard.permissionwrite.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Moxy finds this provider by the presenter's class name.
 */
class `PermissionWritePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `PermissionWriteView$$State`()
    }
}
