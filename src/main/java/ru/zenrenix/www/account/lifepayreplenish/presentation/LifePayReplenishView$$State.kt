/*
 * Stands between the presenter and any attached views for every LifePayReplenishView call. Each
 * call becomes a command that the command queue records before the views are called and is told
 * about afterwards, so each command's strategy decides what is replayed to a view that attaches
 * later. The account, button and setState commands keep only their latest instance, while the
 * hand-over command runs once.
 */
package ru.zenrenix.www.account.lifepayreplenish.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.zenrenix.www.account.core.domain.Account
import ru.zenrenix.www.account.lifepayreplenish.domain.DriverInfo
import ru.zenrenix.www.account.lifepayreplenish.domain.LifePayReplenishState

/**
 * Records each view call as a command before passing it on, so a view that attaches later
 * replays the queued commands and shows the same state.
 */
class `LifePayReplenishView$$State` : MvpViewState<LifePayReplenishView>(), LifePayReplenishView {
    /**
     * AddToEndSingle keeps only the newest command with this name in the queue, so a view that
     * attaches after several account changes sees just the last account.
     */
    inner class RenderAccountCommand(val account: Account) :
        ViewCommand<LifePayReplenishView>("renderAccount", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: LifePayReplenishView) {
            mvpView.renderAccount(account)
        }
    }

    override fun renderAccount(account: Account) {
        val command = RenderAccountCommand(account)
        viewCommands.beforeApply(command)

        // With no view attached, the command stays queued and the loop is skipped; it reaches the
        // next view when that view attaches.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderAccount(account)
        }

        viewCommands.afterApply(command)
    }

    inner class RenderButtonReplenishCommand(val isEnabled: Boolean) :
        ViewCommand<LifePayReplenishView>("renderButtonReplenish", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: LifePayReplenishView) {
            mvpView.renderButtonReplenish(isEnabled)
        }
    }

    override fun renderButtonReplenish(isEnabled: Boolean) {
        val command = RenderButtonReplenishCommand(isEnabled)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderButtonReplenish(isEnabled)
        }

        viewCommands.afterApply(command)
    }

    /**
     * OneExecution drops the command from the queue once it has been applied, so a view recreated
     * after the hand-over does not repeat it; if no view was attached, the command waits and runs
     * once on the next attach.
     */
    inner class ShowLifePayApplicationCommand(val driverInfo: DriverInfo, val replenishSum: Float) :
        ViewCommand<LifePayReplenishView>("showLifePayApplication", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: LifePayReplenishView) {
            mvpView.showLifePayApplication(driverInfo, replenishSum)
        }
    }

    override fun showLifePayApplication(driverInfo: DriverInfo, replenishSum: Float) {
        val command = ShowLifePayApplicationCommand(driverInfo, replenishSum)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showLifePayApplication(driverInfo, replenishSum)
        }

        viewCommands.afterApply(command)
    }

    inner class SetStateCommand(val state: LifePayReplenishState) :
        ViewCommand<LifePayReplenishView>("setState", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: LifePayReplenishView) {
            mvpView.setState(state)
        }
    }

    override fun setState(state: LifePayReplenishState) {
        val command = SetStateCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setState(state)
        }

        viewCommands.afterApply(command)
    }
}
