/*
 * Holds the replenish screen's data: the account, optional driver details, the entered sum, and
 * whether replenishing is allowed.
 */
package ru.zenrenix.www.account.lifepayreplenish.domain

import ru.zenrenix.www.account.core.domain.Account

data class LifePayReplenishState(
    val account: Account,
    val driverInfo: DriverInfo? = null,
    val replenishSum: Float = 0f,
    val isReplenishEnabled: Boolean = false
)
