/*
 * Replenish limits; ReplenishModel skips the minimum when minSum is zero or less.
 */
package ru.zenrenix.www.account.replenish.domain

data class ReplenishSettings(val minSum: Float, val currency: String, val comment: String)
