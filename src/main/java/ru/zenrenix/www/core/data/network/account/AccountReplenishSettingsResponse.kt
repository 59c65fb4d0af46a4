package ru.zenrenix.www.core.data.network.account

/**
 * Replenishment sums below minSum are not allowed by these settings.
 */
data class AccountReplenishSettingsResponse(val isEnabled: Boolean,
                                            val isLifePayEnabled: Boolean,
                                            val minSum: Float,
                                            val comment: String)
