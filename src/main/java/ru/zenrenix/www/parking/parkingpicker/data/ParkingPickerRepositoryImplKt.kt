/*
 * Builds a domain Parking from a network parking response by copying its id and name.
 */
@file:JvmName("ParkingPickerRepositoryImplKt")

package ru.zenrenix.www.parking.parkingpicker.data

import ru.zenrenix.www.core.data.network.parking.ParkingResponse
import ru.zenrenix.www.parking.parkingpicker.domain.Parking

internal fun ParkingResponse.toParking(): Parking {
    return Parking(
        id = id,
        name = name
    )
}
