/*
 * Screen contract for the replenish screen; the strategy annotations decide how
 * LifePayReplenishView$$State queues each call.
 */
package ru.zenrenix.www.account.lifepayreplenish.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.zenrenix.www.account.core.domain.Account
import ru.zenrenix.www.account.lifepayreplenish.domain.DriverInfo
import ru.zenrenix.www.account.lifepayreplenish.domain.LifePayReplenishState
import ru.zenrenix.www.core.presentation.BaseView

interface LifePayReplenishView : BaseView<LifePayReplenishState> {

    /**
     * Repeated renders replace one another in the queue, so only the latest account and button
     * state are replayed to a new view.
     */
    @AddToEndSingle
    fun renderAccount(account: Account)

    @AddToEndSingle
    fun renderButtonReplenish(isEnabled: Boolean)

    /**
     * Hands the payment over to the LifePay app.
     */
    @OneExecution
    fun showLifePayApplication(driverInfo: DriverInfo, replenishSum: Float)
}
