/*
 * Domain reservation states, filled one to one from ReservationCalendarStatusResponse by the
 * mappers.
 */
package ru.zenrenix.www.carreservation.reservationcalendar.domain

/**
 * State of a car reservation.
 */
enum class ReservationCalendarStatus {
    NEW,
    ACCEPTED,
    STARTED,
    FINISHED,
    CANCELED
}
