/*
 * Release flags and integer time templates; no field has a default.
 */
package ru.zenrenix.www.core.data.network.driverrelease

data class DriverReleaseSettingsResponse(
        val isUsedDriverRelease: Boolean,
        val isUsedParkingRelease: Boolean,
        val releaseTimeTemplates: Set<Int>
)
