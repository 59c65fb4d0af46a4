/*
 * Each getViewState call returns a new DriverWelcomeView$$State, which queues setState commands
 * and replays them to views that attach later.
 */
package ru.zenrenix.www.onboard.driverwelcome.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Moxy finds this provider by the presenter's class name.
 */
class `DriverWelcomePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `DriverWelcomeView$$State`()
    }
}
