package ru.zenrenix.www.auth.authconnectsettings.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this provider by the presenter's class name
class `AuthSettingsPresenter$$ViewStateProvider`: ViewStateProvider() {
    /**
     * A new view state per presenter keeps queued commands separate between presenter instances.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return `AuthSettingsView$$State`()
    }
}
