/*
 * Moxy view state of the welcome page, where setState is the only command routed to views.
 */
package ru.zenrenix.www.onboard.driverwelcome.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import ru.zenrenix.www.onboard.driverwelcome.domain.DriverWelcomeState

/**
 * Records each view call as a command before passing it on, so a view that attaches later
 * replays the queued commands and shows the same state.
 */
class `DriverWelcomeView$$State` : MvpViewState<DriverWelcomeView>(), DriverWelcomeView {
    /**
     * AddToEndSingleStrategy removes any earlier setState from the queue before adding the new
     * one, so only the latest state is replayed.
     */
    inner class SetStateCommand(val state: DriverWelcomeState) :
        ViewCommand<DriverWelcomeView>("setState", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: DriverWelcomeView) {
            mvpView.setState(state)
        }
    }

    override fun setState(state: DriverWelcomeState) {
        val command = SetStateCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setState(state)
        }

        // Reached only after every attached view has applied the command; with no view attached,
        // the early return skips it.
        viewCommands.afterApply(command)
    }
}
