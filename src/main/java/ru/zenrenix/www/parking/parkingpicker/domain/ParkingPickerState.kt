package ru.zenrenix.www.parking.parkingpicker.domain

/**
 * parkingId is the parking picked before the picker opened, null when there was none.
 */
data class ParkingPickerState(
    val parkingId: Long?,
    val parkingList: List<Parking> = listOf()
)
