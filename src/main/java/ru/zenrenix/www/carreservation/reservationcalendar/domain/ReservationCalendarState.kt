package ru.zenrenix.www.carreservation.reservationcalendar.domain

import java.time.LocalDate

/**
 * monthReservations covers currentMonth; dayReservations are those of them on currentDay.
 */
data class ReservationCalendarState(
    val currentMonth: LocalDate = LocalDate.now(),
    val currentDay: LocalDate = LocalDate.now(),
    val monthReservations: Map<ReservationCalendar, ReservationCalendarCar> = emptyMap(),
    val dayReservations: Map<ReservationCalendar, ReservationCalendarCar> = emptyMap(),
    val settings: ReservationCalendarSettings = ReservationCalendarSettings(),
    val isLoading: Boolean = false
)
