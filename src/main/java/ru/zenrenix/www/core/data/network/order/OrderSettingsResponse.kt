/*
 * Carries two order flags together: order id enabled and order history enabled.
 */
package ru.zenrenix.www.core.data.network.order

data class OrderSettingsResponse(
    val isOrderIdEnabled: Boolean,
    val isOrderHistoryEnabled: Boolean
)
