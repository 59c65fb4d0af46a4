package ru.zenrenix.www.account.virtualaccount.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this provider by its generated class name
class `VirtualAccountPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call returns a new view state that records commands for the attached view.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `VirtualAccountView$$State`()
}
