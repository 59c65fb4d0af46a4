/*
 * Declares the picker's data source: current device location, address suggestions for typed text,
 * and reverse lookup of coordinates, each as a Single.
 */
package ru.zenrenix.www.map.mappointpicker.data

import io.reactivex.Single

import ru.zenrenix.www.map.core.domain.MapPoint

interface MapPointPickerRepository {

    fun getMyLocation(): Single<MapPoint>

    fun getAddressLike(address: String): Single<List<MapPoint>>

    fun getAddress(
        latitude: Double,
        longitude: Double
    ): Single<MapPoint>
}
