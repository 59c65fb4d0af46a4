/*
 * Gives Moxy a new ReplenishView$$State for each ReplenishPresenter; that object queues view calls
 * and replays them to views as they attach.
 */
package ru.zenrenix.www.account.replenish.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Moxy finds this provider by the presenter's class name; each presenter gets its own view state.
 */
class `ReplenishPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ReplenishView$$State`()
    }
}
