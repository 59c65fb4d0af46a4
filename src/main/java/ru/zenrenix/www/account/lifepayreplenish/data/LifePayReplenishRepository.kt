/*
 * Contract through which the model asks for driver data; each call returns a Single that yields
 * one value or an error.
 */
package ru.zenrenix.www.account.lifepayreplenish.data

import io.reactivex.Single
import ru.zenrenix.www.account.lifepayreplenish.domain.DriverInfo

interface LifePayReplenishRepository {

    /**
     * The driver shown in the payment description of the LifePay app.
     */
    fun getDriverInfo(): Single<DriverInfo>
}
