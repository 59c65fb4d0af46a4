package ru.zenrenix.www.carreservation.reservationcalendar.domain

/**
 * The reserved car.
 */
data class ReservationCalendarCar(
    val carId: Int,
    val carColor: String,
    val carModel: String,
    val carRegistrationNumber: String,
    val carDescription: String,
    val carInventoryNumber: String
)
