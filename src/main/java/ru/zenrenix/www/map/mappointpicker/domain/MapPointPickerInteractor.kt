/*
 * Declares the picker's domain operations. Typed text and map coordinates are pushed in through
 * setters, and their lookup results come back through the matching observe streams. setAddress
 * stores a chosen point directly.
 */
package ru.zenrenix.www.map.mappointpicker.domain

import io.reactivex.Observable
import io.reactivex.Single

import ru.zenrenix.www.core.domain.Interactor
import ru.zenrenix.www.map.core.domain.MapPoint

interface MapPointPickerInteractor : Interactor<MapPointPickerState> {

    fun getMyLocation(): Single<MapPoint>

    fun setAddressText(address: String)

    fun observeAddress(): Observable<List<MapPoint>>

    fun setAddress(
        address: String,
        latitude: Double,
        longitude: Double
    )

    fun setMapPoint(
        latitude: Double,
        longitude: Double
    )

    fun observeMapPoint(): Observable<MapPoint>
}
