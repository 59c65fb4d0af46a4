/*
 * Publishes every fix from one of two providers without filtering: the fused provider when Google
 * Play Services is available and enabled in preferences, and the standard provider otherwise.
 * connect() picks a provider, starts four main-thread subscriptions, and then connects the
 * provider with this object as its listener. Those subscriptions re-select the provider when the
 * preference changes, reconnect a dropped provider, mark the status lost when fixes stop arriving,
 * and work out whether the device is moving. Provider callbacks write the latest fix and satellite
 * list into subjects and fields that observers read, and each fix carries the most recently chosen
 * satellite list.
 */
package ru.zenrenix.www.location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.core.os.bundleOf
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.zenrenix.www.location.LocationModule.Companion.FusedLocationProviderType
import ru.zenrenix.www.location.LocationModule.Companion.StandardLocationProviderType
import ru.zenrenix.www.core.data.location.GeoLocation
import ru.zenrenix.www.core.data.location.GeoSatellite
import ru.zenrenix.www.core.data.location.LocationSource
import ru.zenrenix.www.core.data.location.toGeoLocation
import ru.zenrenix.www.core.data.preferences.AppPreference
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.location.provider.LocationProvider
import ru.zenrenix.www.location.provider.LocationProviderListener

/**
 * If no fix arrives for more than this many milliseconds, the status is reported as lost.
 */
private const val MAX_LOCATION_INTERVAL = 10000L
/**
 * Every 10 s a provider that is not connected gets connected again.
 */
private const val CHECK_PROVIDER_INTERVAL = MAX_LOCATION_INTERVAL
/**
 * The staleness check runs every 3 s, so the status turns false between 10 and 13 s after the last
 * fix.
 */
private const val LOST_LOCATION_INTERVAL = 3000L

private const val IS_MOVING_INTERVAL = 10000L
/**
 * Compared with the average buffered speed after it is multiplied by 3.6 to turn m/s into km/h, so
 * 1.5 m/s gives 5.4 km/h and counts as moving.
 */
private const val MIN_MOVING_SPEED_KM_H = 5
/**
 * Within this window after a satellite set is accepted, a new set replaces it only if its total
 * SNR is at least as high.
 */
private const val CHECK_SATELLITES_TIME = 3000L

class NoFilterLocationSource @Inject constructor(
    @ApplicationContext private val context: Context,
    @StandardLocationProviderType private val standardLocationProvider: LocationProvider,
    @FusedLocationProviderType private val fusedLocationProvider: LocationProvider,
    private val googleApiAvailability: GoogleApiAvailability,
    private val appPreference: AppPreference
) : LocationSource, LocationProviderListener {

    companion object {

        /**
         * Both providers built in LocationModule use this interval.
         */
        const val UPDATE_INTERVAL: Long = 1000L
        const val SMALLEST_DISPLACEMENT = 0.0F
    }

    private val locationManager: LocationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * This is only an initial value; connect() replaces it with the current selection.
     */
    private var locationProvider: LocationProvider = fusedLocationProvider
    private val locationSubject = BehaviorSubject.create<GeoLocation>()
    /**
     * The status starts as false, so getLastStatus() always has a value to return.
     */
    private val locationStatusSubject = BehaviorSubject.createDefault<Boolean>(false)
    private var lastLocationTime = 0L
    private var lastSatellites: List<GeoSatellite> = listOf()
    private var lastSatellitesTime = 0L

    private val movingSubject = BehaviorSubject.createDefault(false)

    private val compositeDisposable = CompositeDisposable()

    override fun connect() {
        // A non-empty disposable set means connect() has already run; disconnect() empties it, so
        // connecting again after that is allowed.
        if (compositeDisposable.size() > 0) {
            error("NoFilterLocation is already connected")
        }
        locationProvider = selectLocationProvider()

        val disposables = listOf(
            appPreference.observeIsUsedGooglePlayServices()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { LogUtils.error(it) },
                    onNext = {
                        if (locationProvider.isConnected) {
                            // The old provider stops reporting to this listener before the new one
                            // is selected and connected.
                            locationProvider.disconnect()
                            locationProvider = selectLocationProvider()
                            locationProvider.connect(this@NoFilterLocationSource)
                        } else locationProvider = selectLocationProvider()
                    }),

            Observable.interval(CHECK_PROVIDER_INTERVAL, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { LogUtils.error(it) },
                    onNext = {
                        if (!locationProvider.isConnected) locationProvider.connect(
                            this@NoFilterLocationSource
                        )
                    }),

            Observable.interval(LOST_LOCATION_INTERVAL, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { LogUtils.error(it) },
                    onNext = {
                        if (System.currentTimeMillis() - lastLocationTime > MAX_LOCATION_INTERVAL) {
                            // Repeated false values reach observers only once, because
                            // observeLocationStatus() applies distinctUntilChanged.
                            locationStatusSubject.onNext(false)
                        }
                    }),

            locationSubject
                .buffer(IS_MOVING_INTERVAL, TimeUnit.MILLISECONDS)
                .map(this::isMoving)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { LogUtils.error(it) },
                    onNext = { isMoving ->
                        movingSubject.onNext(isMoving)
                    })
        )
        // The subscriptions are in place before the provider starts sending callbacks.
        compositeDisposable.addAll(*disposables.toTypedArray())

        locationProvider.connect(this)
    }

    // Average speed is in m/s, converted to km/h
    private fun isMoving(geoLocations: List<GeoLocation>): Boolean =
        geoLocations.isNotEmpty() && geoLocations.map { it.speed }.average() * 3.6 >= MIN_MOVING_SPEED_KM_H

    override fun disconnect() {
        locationProvider = selectLocationProvider()

        if (locationProvider.isConnected) locationProvider.disconnect()
        // clear() rather than dispose() keeps the set usable, so connect() can be called again.
        compositeDisposable.clear()
    }

    override fun observeLocation(): Observable<GeoLocation> = locationSubject.hide()

    override fun observeLocationStatus(): Observable<Boolean> = locationStatusSubject.distinctUntilChanged()

    override fun observeIsMoving(): Observable<Boolean> = movingSubject.distinctUntilChanged()

    override fun getLastLocation(): GeoLocation? {
        var lastLocation = locationSubject.value
        // If nothing has been emitted yet, the selected provider's last known location is used,
        // with an empty satellite list.
        if (lastLocation == null) lastLocation = selectLocationProvider().lastLocation?.toGeoLocation(emptyList())
        return lastLocation
    }

    /**
     * This never throws, because the subject was created with a default value.
     */
    override fun getLastStatus(): Boolean = requireNotNull(locationStatusSubject.value)

    /**
     * Asks the GPS provider to delete all of its assistance data.
     */
    override fun resetAGPS() {
        locationManager.sendExtraCommand(
            LocationManager.GPS_PROVIDER,
            "delete_aiding_data",
            bundleOf("all" to true)
        )
    }

    override fun onLocationChanged(location: Location) {
        val newLocation = location.toGeoLocation(lastSatellites)

        // The time is recorded before the fix is emitted, so the staleness check sees it at once.
        lastLocationTime = System.currentTimeMillis()
        locationSubject.onNext(newLocation)

        locationStatusSubject.onNext(true)
    }

    override fun onSatellitesChanged(satellites: List<GeoSatellite>) {
        // The first set, or any set while none is held, is taken as is.
        if (lastSatellites.isEmpty()) {
            lastSatellites = satellites
            lastSatellitesTime = System.currentTimeMillis()
        } else {
            // Within the check window, keep the satellite set with the better total signal
            if (System.currentTimeMillis() - lastSatellitesTime < CHECK_SATELLITES_TIME) {
                var newSignalSum = 0.0
                var lastSignalSum = 0.0

                satellites.forEach { newSignalSum += it.snr }
                lastSatellites.forEach { lastSignalSum += it.snr }

                if (newSignalSum >= lastSignalSum) {
                    lastSatellites = satellites
                    lastSatellitesTime = System.currentTimeMillis()
                }
            } else {
                lastSatellites = satellites
                lastSatellitesTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * This is read again on every call, so preference and Play Services changes take effect the
     * next time it runs.
     */
    private fun selectLocationProvider(): LocationProvider {
        val enabledGpsAndPlayServices =
            googleApiAvailability.isGooglePlayServicesAvailable(
                context
            ) == ConnectionResult.SUCCESS && appPreference.isUseGoogleService

        return if (enabledGpsAndPlayServices) fusedLocationProvider else standardLocationProvider
    }
}
