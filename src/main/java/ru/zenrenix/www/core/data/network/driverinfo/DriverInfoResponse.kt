/*
 * Holds driver and crew details; each field defaults to empty text or zero.
 */
package ru.zenrenix.www.core.data.network.driverinfo

data class DriverInfoResponse(
        val driverName: String = "",
        val crewCode: String = "",
        val licence: String = "",
        val formattedCodeCrew: String = "",
        val rating: Float = 0f,
        val performanceIndicator: Float = 0f
)
