package ru.zenrenix.www.core.data.network.carreservation

/**
 * Reservations of the calendar with the car of each.
 */
data class ReservationCalendarMapResponse(
    val reservationCalendar: Map<ReservationCalendarResponse, ReservationCalendarCarResponse>
)
