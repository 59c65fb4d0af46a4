/*
 * Returns a new AboutApplicationView$$State on each call, the object that stands between the
 * presenter and its views.
 */
package ru.zenrenix.www.aboutapplication.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Moxy finds this provider by the presenter's class name.
 */
class `AboutApplicationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `AboutApplicationView$$State`()
    }
}
