/*
 * Supplies the view-state buffer Moxy places between AccountActivityPresenter and its views.
 */
package ru.zenrenix.www.account.accountactivity.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this provider by its class name
internal class `AccountActivityPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Returns a new instance on each call, so each presenter gets its own command buffer.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return `AccountActivityView$$State`()
    }
}
