/*
 * Declares a parking feed: a method that takes a list of parkings, and an Observable for reading
 * parking lists.
 */
package ru.zenrenix.www.core.data.network.parking

import io.reactivex.Observable

interface ParkingNetwork {
    fun receiveParkingList(parkingList: List<ParkingResponse>)

    fun observeParkingList(): Observable<List<ParkingResponse>>
}
