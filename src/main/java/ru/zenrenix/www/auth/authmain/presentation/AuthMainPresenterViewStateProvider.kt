/*
 * Supplies the presenter's view state as a new AuthMainView$$State instance on each call.
 */
package ru.zenrenix.www.auth.authmain.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AuthMainPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView>? {
        return `AuthMainView$$State`()
    }
}
