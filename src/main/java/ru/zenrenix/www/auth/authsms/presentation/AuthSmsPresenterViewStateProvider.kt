/*
 * Supplies Moxy with AuthSmsPresenter's view state, returning a new AuthSmsView$$State on each
 * getViewState call.
 */
package ru.zenrenix.www.auth.authsms.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AuthSmsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `AuthSmsView$$State`()
    }
}
