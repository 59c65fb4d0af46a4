package ru.zenrenix.www.core.presentation.taximeter

/**
 * Crew code and name of the driver on the taximeter; empty when unknown.
 */
data class AppTaximeterDriverInfo(
    val driverCrewCode: String,
    val driverName: String
)
