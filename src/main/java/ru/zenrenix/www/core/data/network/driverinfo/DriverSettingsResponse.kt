/*
 * Holds two driver permission flags, both off unless set.
 */
package ru.zenrenix.www.core.data.network.driverinfo

data class DriverSettingsResponse(
        val isCanSetRatingToClient: Boolean = false,
        val isPerformanceIndicatorEnabled: Boolean = false
)
