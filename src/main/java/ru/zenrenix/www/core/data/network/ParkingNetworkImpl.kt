/*
 * Holds the latest parking list in a BehaviorSubject that starts empty. Each receiveParkingList
 * call replaces the whole list. Observers get the current list on subscribe, and after that only
 * lists that differ by equals.
 */
package ru.zenrenix.www.core.data.network

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject

import ru.zenrenix.www.core.data.network.parking.ParkingNetwork
import ru.zenrenix.www.core.data.network.parking.ParkingResponse

class ParkingNetworkImpl @Inject constructor() : ParkingNetwork {

    private val parkingSubject = BehaviorSubject.createDefault(emptyList<ParkingResponse>())

    override fun observeParkingList(): Observable<List<ParkingResponse>> {
        // Lists are compared by equals, so sending a list equal to the current one emits nothing.
        return parkingSubject
            .distinctUntilChanged()
    }

    override fun receiveParkingList(parkingList: List<ParkingResponse>) {
        parkingSubject.onNext(parkingList)
    }
}
