/*
 * Converts each parking list from the network layer into domain Parking objects.
 */
package ru.zenrenix.www.parking.parkingpicker.data

import io.reactivex.Observable
import javax.inject.Inject
import ru.zenrenix.www.core.data.network.parking.ParkingNetwork
import ru.zenrenix.www.parking.parkingpicker.domain.Parking

class ParkingPickerRepositoryImpl @Inject constructor(
    private val parkingNetwork: ParkingNetwork
) : ParkingPickerRepository {

    override fun observeParkingList(): Observable<List<Parking>> {
        return parkingNetwork.observeParkingList()
            .map {
                // Each item is converted in order, so the list keeps its size; an empty list stays
                // empty.
                it.map { parkingResponse -> parkingResponse.toParking() }
            }
    }
}
