/*
 * Data source that emits the parkings as an Observable, with each emission being a whole list.
 */
package ru.zenrenix.www.parking.parkingpicker.data

import io.reactivex.Observable
import ru.zenrenix.www.parking.parkingpicker.domain.Parking

interface ParkingPickerRepository {

    fun observeParkingList(): Observable<List<Parking>>
}
