/*
 * Immutable reservation record; as a data class, its field-based equality lets it act as the key
 * in the reservation-to-car maps.
 */
package ru.zenrenix.www.carreservation.reservationcalendar.domain

import java.time.LocalDateTime

data class ReservationCalendar(
    val id: Int,
    val typeId: Int,
    val type: String,
    val status: ReservationCalendarStatus,
    val planStartTime: LocalDateTime,
    val planFinishTime: LocalDateTime,
    val factStartTime: LocalDateTime,
    val factFinishTime: LocalDateTime,
    val extraHours: Int,
    val sum: Double
)
