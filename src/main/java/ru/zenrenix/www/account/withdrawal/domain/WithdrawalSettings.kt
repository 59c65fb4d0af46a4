/*
 * Withdrawal limits, currency and information text loaded for the screen.
 */
package ru.zenrenix.www.account.withdrawal.domain

data class WithdrawalSettings(
        val minSum: Float,
        val maxSum: Float,
        val limitSum: Float,
        val currency: String,
        val information: String)
