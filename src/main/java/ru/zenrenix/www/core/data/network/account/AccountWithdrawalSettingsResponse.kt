/*
 * Holds whether withdrawal is enabled, its minimum and maximum sums as Floats, and an information
 * text.
 */
package ru.zenrenix.www.core.data.network.account

data class AccountWithdrawalSettingsResponse(val isEnabled: Boolean,
                                             val minSum: Float,
                                             val maxSum: Float,
                                             val information: String)
