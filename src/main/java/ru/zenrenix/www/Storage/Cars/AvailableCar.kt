package ru.zenrenix.www.Storage.Cars

/**
 * A car the driver can take; a reserved car also has its reservation and its period in unix
 * seconds.
 */
data class AvailableCar(
    var id: Int = 0,
    var model: String = "",
    var mark: String = "",
    var carNumber: String = "",
    var color: String = "",
    var reserved: Boolean = false,
    var startTime: Int = 0,
    var finishTime: Int = 0,
    var reservationId: Int = 0,
    var reservationStatus: Int = ReservationCarState.RESERVED.state
)
