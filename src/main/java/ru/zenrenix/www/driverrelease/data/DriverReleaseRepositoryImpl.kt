/*
 * Supplies release data from the server settings, the route service and the last known location.
 * The route time is a request sent to MapNetwork whose answer is matched on a shared stream by a
 * request id.
 */
package ru.zenrenix.www.driverrelease.data

import io.reactivex.Observable
import io.reactivex.Single
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.ceil
import ru.zenrenix.www.core.data.location.LocationSource
import ru.zenrenix.www.core.data.network.driverrelease.DriverReleaseNetwork
import ru.zenrenix.www.core.data.network.map.MapNetwork
import ru.zenrenix.www.core.data.network.map.RoutePointRequest
import ru.zenrenix.www.driverrelease.domain.DriverReleasePoint

/**
 * Seconds to wait for the route answer of the server.
 */
private const val GET_ROUTE_TIME_OUT = 30L

class DriverReleaseRepositoryImpl @Inject constructor(
    private val driverReleaseNetwork: DriverReleaseNetwork,
    private val mapNetwork: MapNetwork,
    private val locationSource: LocationSource
) : DriverReleaseRepository {

    /**
     * Emits one flag for each settings emission.
     */
    override fun observeIsUsedParkingRelease(): Observable<Boolean> =
        driverReleaseNetwork.observeDriverReleaseSettings().map { it.isUsedParkingRelease }

    /**
     * Rounds the duration up with ceil, so 12.3 becomes 13. The Single fails with TimeoutException
     * if no answer arrives within GET_ROUTE_TIME_OUT seconds, and firstOrError fails if the stream
     * completes first.
     */
    override fun getReleaseTime(latitude: Double, longitude: Double): Single<Long> {
        // This check comes first, so when there is no location no route is requested.
        val myLocation = locationSource.getLastLocation() ?: return Single.error(NoMyLocationException())
        val routePoints = listOf(
            RoutePointRequest(myLocation.latitude, myLocation.longitude),
            RoutePointRequest(latitude, longitude)
        )
        // The id is the hash of the two-point list; answers are looked up by its string form.
        val requestId = routePoints.hashCode()
        // Route answers of all requests come on one stream, keyed by the request id.
        return mapNetwork.observeRoute()
            .filter { it[requestId.toString()] != null }
            .map { checkNotNull(it[requestId.toString()]) }
            .firstOrError()
            .timeout(GET_ROUTE_TIME_OUT, TimeUnit.SECONDS)
            .doOnSubscribe {
                // This runs at subscription, so nothing is requested until someone subscribes, and
                // each subscription requests again.
                mapNetwork.removeRoute(requestId)
                mapNetwork.requestRoute(requestId, routePoints)
            }
            .map { ceil(it.duration).toLong() }
    }

    /**
     * An address goes with its coordinates, a parking with its id.
     */
    override fun sendReleasePoint(releasePoint: DriverReleasePoint, releaseTime: LocalDateTime) {
        // An address release sends parking id 0. A parking release sends its name as the text and
        // 0.0 for both coordinates.
        when (releasePoint) {
            is DriverReleasePoint.AddressReleasePoint -> driverReleaseNetwork.sendDriverRelease(
                releasePoint.address, releasePoint.latitude, releasePoint.longitude, 0, releaseTime
            )
            is DriverReleasePoint.ParkingReleasePoint -> driverReleaseNetwork.sendDriverRelease(
                releasePoint.parkingName, 0.0, 0.0, releasePoint.parkingId, releaseTime
            )
        }
    }
}
