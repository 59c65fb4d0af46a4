package ru.zenrenix.www.driverrelease.domain

import java.util.Optional

/**
 * releaseTime: minutes from now until the driver is free.
 */
data class DriverReleaseState(
    val isUsedParkingRelease: Boolean = false,
    val releasePoint: Optional<DriverReleasePoint> = Optional.empty(),
    val releaseTime: Long = 0,
    val isCalculating: Boolean = false
)
