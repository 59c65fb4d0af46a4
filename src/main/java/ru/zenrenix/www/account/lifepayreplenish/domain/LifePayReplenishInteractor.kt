/*
 * Contract of the replenish screen's logic: one call loads driver data into the state, and the
 * other records the sum the user typed.
 */
package ru.zenrenix.www.account.lifepayreplenish.domain

import io.reactivex.Single
import ru.zenrenix.www.core.domain.Interactor

interface LifePayReplenishInteractor : Interactor<LifePayReplenishState> {

    fun getDriverInfo(): Single<DriverInfo>

    /**
     * A sum above zero enables the replenishment.
     */
    fun setReplenishSum(sum: Float)
}
