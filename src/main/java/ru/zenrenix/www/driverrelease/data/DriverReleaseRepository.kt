/*
 * Contract for release data: the server's parking-release flag, the route time to a point, and
 * sending the chosen point with its time.
 */
package ru.zenrenix.www.driverrelease.data

import io.reactivex.Observable
import io.reactivex.Single
import java.time.LocalDateTime
import ru.zenrenix.www.driverrelease.domain.DriverReleasePoint

interface DriverReleaseRepository {

    /**
     * Whether the server lets the driver be released at a parking.
     */
    fun observeIsUsedParkingRelease(): Observable<Boolean>

    /**
     * Minutes of the route from the driver's location to the point; fails with
     * NoMyLocationException while the location is unknown.
     */
    fun getReleaseTime(latitude: Double, longitude: Double): Single<Long>

    /**
     * Returns nothing, so callers get no result or completion signal.
     */
    fun sendReleasePoint(releasePoint: DriverReleasePoint, releaseTime: LocalDateTime)
}
