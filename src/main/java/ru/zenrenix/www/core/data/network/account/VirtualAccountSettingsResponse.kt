/*
 * Holds one flag saying whether replenishing to a lite card is enabled.
 */
package ru.zenrenix.www.core.data.network.account

data class VirtualAccountSettingsResponse(
    val isReplenishToLiteCardEnabled: Boolean
)
