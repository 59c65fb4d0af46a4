/*
 * Holds reservation calendar settings, with a flag marking the schedule day count as unlimited.
 */
package ru.zenrenix.www.core.data.network.carreservation

data class ReservationCalendarSettingsResponse(
    val allowCarReservationSchedule: Boolean,
    val isCarReservationScheduleDaysUnlimited: Boolean,
    val carReservationScheduleDays: Int
)
