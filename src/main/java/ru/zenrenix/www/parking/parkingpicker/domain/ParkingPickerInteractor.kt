/*
 * The picker state plus the parking list stream, which the presenter subscribes to until it is
 * destroyed.
 */
package ru.zenrenix.www.parking.parkingpicker.domain

import io.reactivex.Observable
import ru.zenrenix.www.core.domain.Interactor

interface ParkingPickerInteractor : Interactor<ParkingPickerState> {

    fun observeParkingList(): Observable<List<Parking>>
}
