/*
 * Gives Moxy a fresh AuthLoginView$$State each time the presenter's view state is requested.
 */
package ru.zenrenix.www.auth.authlogin.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AuthLoginPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `AuthLoginView$$State`()
}
