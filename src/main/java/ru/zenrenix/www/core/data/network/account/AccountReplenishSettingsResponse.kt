package ru.zenrenix.www.core.data.network.account

/**
 * Replenishment sums below sum are not allowed by these settings.
 */
data class AccountReplenishSettingsResponse(val isReplenishEnabled: Boolean,
                                            val isLifePayReplenishEnabled: Boolean,
                                            val sum: Float,
                                            val comment: String)
