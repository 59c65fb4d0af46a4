/*
 * Implements the picker's data source over a location provider and a map network that answers
 * requests on shared response streams. Each lookup subscribes to its response stream, stamps a
 * fresh request id on subscribe, sends the request with that id, and takes the first response
 * carrying the id. If no response arrives within TIME_OUT seconds, the lookup fails. A response
 * marked unsuccessful becomes an error. The reverse lookup then falls back to a bare point, while
 * suggestion errors reach the caller.
 */
package ru.zenrenix.www.map.mappointpicker.data

import io.reactivex.Single

import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicInteger

import javax.inject.Inject

import kotlin.math.abs

import ru.zenrenix.www.core.data.location.LocationSource
import ru.zenrenix.www.core.data.network.map.MapNetwork
import ru.zenrenix.www.map.core.data.NoMyLocationException
import ru.zenrenix.www.map.core.domain.MapPoint

class MapPointPickerRepositoryImpl @Inject constructor(
    private val locationSource: LocationSource,
    private val mapNetwork: MapNetwork
) : MapPointPickerRepository {

    /**
     * There is one id per repository, so a later call overwrites it. The filter then drops answers
     * to the earlier call, which waits until its timeout.
     */
    private val addressRequestId = AtomicInteger()
    private val addressLikeRequestId = AtomicInteger()

    override fun getMyLocation(): Single<MapPoint> {
        return Single.fromCallable {
            // A missing last known location is reported as NoMyLocationException through the
            // Single's error.
            locationSource.getLastLocation()
                ?.toMapPoint() ?: throw NoMyLocationException()
        }
    }

    override fun getAddressLike(address: String): Single<List<MapPoint>> {
        return mapNetwork.observeAddressLike()
            .filter { it.requestId == addressLikeRequestId.get() }
            .firstOrError()
            .timeout(TIME_OUT, TimeUnit.SECONDS)
            .doOnSubscribe {
                // The id is the clock's milliseconds cut to an Int and passed through abs. It is
                // set before the request is sent, and the filter reads it again at each emission.
                addressLikeRequestId.set(
                    abs(System.currentTimeMillis().toInt())
                )

                mapNetwork.requestAddressLike(
                    addressLikeRequestId.get(),
                    Int.MAX_VALUE,
                    address
                )
            }.doOnSuccess {
                // Throwing inside doOnSuccess turns a response marked unsuccessful into an error
                // of the Single.
                if (!it.isSuccess) {
                    throw GetAddressException()
                }
            }
            .map { response ->
                response.list.map { it.toMapPoint() }
            }
    }

    override fun getAddress(
        latitude: Double,
        longitude: Double
    ): Single<MapPoint> {
        return mapNetwork.observeNearestAddress()
            .filter { it.requestId == addressRequestId.get() }
            .firstOrError()
            .timeout(TIME_OUT, TimeUnit.SECONDS)
            .doOnSubscribe {
                addressRequestId.set(abs(System.currentTimeMillis().toInt()))
                mapNetwork.requestNearestAddress(addressRequestId.get(), latitude, longitude)
            }
            .doOnSuccess {
                if (!it.isSuccess) {
                    throw GetAddressException()
                }
            }
            .map { it.toMapPoint() }
            .onErrorResumeNext {
                // Timeouts and unsuccessful answers still yield a point at the requested
                // coordinates with an empty address. Any other error is passed on to the
                // subscriber.
                if (it is TimeoutException || it is GetAddressException) {
                    return@onErrorResumeNext Single.fromCallable { MapPoint("", latitude, longitude) }
                }
                return@onErrorResumeNext Single.error(it)
            }
    }
}
