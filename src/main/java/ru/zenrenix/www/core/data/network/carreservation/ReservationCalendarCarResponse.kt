/*
 * Car details for a reservation; every field is a non-null String except the int carId.
 */
package ru.zenrenix.www.core.data.network.carreservation

data class ReservationCalendarCarResponse(
    val carId: Int,
    val carColor: String,
    val carModel: String,
    val carRegistrationNumber: String,
    val carDescription: String,
    val carInventoryNumber: String
)
