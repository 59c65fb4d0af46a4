/*
 * Republishes only the fixes from the unfiltered source that pass a validity check, and passes
 * status, moving state and AGPS reset straight through to that source. connect() only subscribes
 * to the source's locations and does not connect the source itself. An accepted fix is emitted and
 * resets the timer that isLocationValid uses.
 */
package ru.zenrenix.www.location

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import ru.zenrenix.www.core.CoreModule.Companion.NoFilterLocationSourceType
import ru.zenrenix.www.core.data.location.GeoLocation
import ru.zenrenix.www.core.data.location.LocationSource
import ru.zenrenix.www.core.data.network.location.LocationNetwork
import ru.zenrenix.www.core.domain.LogUtils

/**
 * Fixes whose accuracy is above this value are rejected.
 */
private const val MAX_ACCURACY = 1000

private const val MIN_DISTANCE = 5f

/**
 * Once this long passes without an accepted fix, the next fix is accepted unchecked.
 */
private const val MAX_LOCATION_INTERVAL = 10L * 1000L

/**
 * Non-network fixes slower than 2 need at least this many satellites.
 */
private const val MIN_SATELLITES = 3

private const val MAX_GPS_ACCURACY = 100

class PrimaryLocationSource @Inject constructor(
    @NoFilterLocationSourceType private val locationSource: LocationSource,
    private val locationNetwork: LocationNetwork
) : LocationSource {

    private val locationSubject = BehaviorSubject.create<GeoLocation>()
    private val compositeDisposable = CompositeDisposable()

    private var lastLocationTime = 0L

    override fun connect() {
        if (compositeDisposable.size() > 0) {
            error("PrimaryLocationSource is already connected")
        }

        compositeDisposable.add(
            locationSource
                .observeLocation()
                .filter { location -> isLocationValid(location) }
                .doOnNext { location ->
                    locationSubject.onNext(location)
                    // The timer moves only on accepted fixes. Because it starts at 0, the first
                    // fix is always accepted.
                    lastLocationTime = System.currentTimeMillis()
                }
                .subscribeBy(
                    onError = { LogUtils.error(it) }
                )
        )
    }

    override fun disconnect() {
        compositeDisposable.clear()
    }

    override fun observeLocation(): Observable<GeoLocation> = locationSubject.hide()

    override fun observeLocationStatus(): Observable<Boolean> = locationSource.observeLocationStatus()

    override fun observeIsMoving(): Observable<Boolean> = locationSource.observeIsMoving()

    /**
     * Before any fix is accepted, this falls back to the source's last location, which has not
     * been checked.
     */
    override fun getLastLocation(): GeoLocation? = locationSubject.value ?: locationSource.getLastLocation()

    override fun getLastStatus(): Boolean = locationSource.getLastStatus()

    override fun resetAGPS() {
        locationSource.resetAGPS()
    }

    private fun isLocationValid(geoLocation: GeoLocation): Boolean {
        // Accept any location once no valid one has arrived for 10 seconds
        if (System.currentTimeMillis() - lastLocationTime > MAX_LOCATION_INTERVAL) return true

        // blockingFirst() blocks the emitting thread until the network settings produce a value,
        // and it does this for every fix inside the window.
        val isUseAGps = locationNetwork.observeAGpsSettings().blockingFirst().isUseAGpsInTaximeter

        // The checks run in order. A network fix with AGPS off is rejected, a GPS fix with
        // accuracy 1500 is rejected, and a GPS fix at speed 1 with 2 satellites is rejected. A GPS
        // fix at speed 3 passes with any number of satellites.
        return if (geoLocation.provider == "network" && !isUseAGps) {
            false
        } else if (geoLocation.accuracy > MAX_ACCURACY) {
            false
        } else if ((geoLocation.speed < 2 &&
                    geoLocation.provider != "network" &&
                    geoLocation.satellites.size < MIN_SATELLITES)
        ) {
            false
        } else true
    }
}
