package ru.zenrenix.www.carreservation.reservationcalendar.domain

/**
 * Whether the calendar is used and how many days ahead it may be reserved.
 */
data class ReservationCalendarSettings(
    val allowCarReservationSchedule: Boolean = false,
    val isCarReservationScheduleDaysUnlimited: Boolean = true,
    val carReservationScheduleDays: Int = 0
)
