package ru.zenrenix.www.account.lifepayreplenish.domain

/**
 * Empty strings stand for unknown values.
 */
data class DriverInfo(
    val driverCrewCode: String,
    val driverName: String
)
