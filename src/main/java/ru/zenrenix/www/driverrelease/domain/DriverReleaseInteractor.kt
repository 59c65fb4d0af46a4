/*
 * Domain operations for picking a release point and time, held in a DriverReleaseState that the
 * presenter renders.
 */
package ru.zenrenix.www.driverrelease.domain

import io.reactivex.Observable
import io.reactivex.Single
import ru.zenrenix.www.core.domain.Interactor

interface DriverReleaseInteractor : Interactor<DriverReleaseState> {

    fun observeIsUsedParkingRelease(): Observable<Boolean>

    fun setAddressRelease(address: String, latitude: Double, longitude: Double)

    fun setParkingRelease(parkingId: Long, parkingName: String)

    fun setReleaseTime(releaseTime: Long)

    /**
     * Route time to the address release point, stored as the release time.
     */
    fun calculateReleaseTime(): Single<Long>

    /**
     * The presenter closes the screen right after this call without waiting.
     */
    fun sendReleasePoint()
}
