/*
 * Supplies locations from the Play services fused client. It registers three requests that differ
 * only in priority (high accuracy, low power, no power). Each request has its own callback, and
 * each callback forwards the batch's last location to the current listener. Satellite lists come
 * from a GnssStatus callback on API 24 and up, or from the old GpsStatus listener below that. Only
 * satellites used in the fix with a positive signal are forwarded. connect stores the listener
 * and, when fine location permission is granted, registers everything. disconnect removes it all
 * and clears the listener. getLastLocation blocks the caller until the fused client answers.
 */
package ru.zenrenix.www.location.provider

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.GnssStatus
import android.location.GpsStatus
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.zenrenix.www.core.presentation.utils.unsafeLazy

internal class FusedLocationProvider(
    private val context: Context,
    private val updateInterval: Long,
    private val smallestDisplacement: Float
) : LocationProvider {

    private val fusedLocationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * The three requests share updateInterval as both normal and fastest interval, and share the
     * same displacement.
     */
    private val highAccuracyRequest = LocationRequest.create().apply {
        interval = updateInterval
        fastestInterval = updateInterval
        // The qualifier is needed because inside apply the bare name smallestDisplacement would
        // refer to the request's own property.
        smallestDisplacement = this@FusedLocationProvider.smallestDisplacement
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    }

    private val lowPowerRequest = LocationRequest.create().apply {
        interval = updateInterval
        fastestInterval = updateInterval
        smallestDisplacement = this@FusedLocationProvider.smallestDisplacement
        priority = LocationRequest.PRIORITY_LOW_POWER
    }

    private val noPowerRequest = LocationRequest.create().apply {
        interval = updateInterval
        fastestInterval = updateInterval
        smallestDisplacement = this@FusedLocationProvider.smallestDisplacement
        priority = LocationRequest.PRIORITY_NO_POWER
    }

    /**
     * Set by connect and cleared by disconnect. Events arriving after disconnect find null and are
     * dropped.
     */
    private var locationProviderListener: LocationProviderListener? = null

    private var isConnected = false

    /**
     * Passed back into getGpsStatus so the previous object can be filled again.
     */
    private var gpsStatus: GpsStatus? = null

    /**
     * Each request needs its own callback because removeLocationUpdates works per callback. All
     * three forward alike, so the listener may get fixes from several priorities.
     */
    private val highAccuracyCallback = object: LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            locationProviderListener?.onLocationChanged(locationResult.lastLocation)
        }
    }

    private val lowPowerCallback = object: LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            locationProviderListener?.onLocationChanged(locationResult.lastLocation)
        }
    }

    private val noPowerCallback = object: LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            locationProviderListener?.onLocationChanged(locationResult.lastLocation)
        }
    }

    private val gnssStatusCallback by unsafeLazy {
        object : GnssStatus.Callback() {
            override fun onSatelliteStatusChanged(status: GnssStatus) {
                // Example: of 12 satellites, 7 used in the fix with one at 0 dB-Hz yields 6.
                val satellites = (0 until status.satelliteCount)
                        .filter { index -> status.usedInFix(index) && status.getCn0DbHz(index) > 0f }
                        .map { index -> toGeoSatellite(status, index) }

                locationProviderListener?.onSatellitesChanged(satellites)
            }
        }
    }

    @Suppress("DEPRECATION")
    private val gpsStatusListener by unsafeLazy {
        object : GpsStatus.Listener {
            override fun onGpsStatusChanged(event: Int) {
                // getGpsStatus needs fine location permission, so events are ignored without it.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return
                }

                if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
                    gpsStatus = locationManager.getGpsStatus(gpsStatus)

                    gpsStatus?.apply {
                        val gpsSatellites = satellites
                                .filter { item -> item.usedInFix() && item.snr > 0f }
                                .map { toGeoSatellite(it) }

                        locationProviderListener?.onSatellitesChanged(gpsSatellites)
                    }
                }
            }
        }
    }


    override fun connect(locationProviderListener: LocationProviderListener) {
        this.locationProviderListener = locationProviderListener

        // The listener is stored even without permission. connect then returns with nothing
        // registered and isConnected still false.
        when {
            ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED -> return
        }

        // Passing the main looper delivers location callbacks on the main thread.
        fusedLocationClient.requestLocationUpdates(
            highAccuracyRequest, highAccuracyCallback, Looper.getMainLooper())

        fusedLocationClient.requestLocationUpdates(
            lowPowerRequest, lowPowerCallback, Looper.getMainLooper())

        fusedLocationClient.requestLocationUpdates(noPowerRequest, noPowerCallback, Looper.getMainLooper())

        // R and above pass the main executor so satellite callbacks run on the main thread. N to Q
        // uses the overload without an executor. Below N the deprecated GpsStatus listener is
        // used.
        when {
            android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R -> {
                locationManager.registerGnssStatusCallback(
                    ContextCompat.getMainExecutor(context),
                    gnssStatusCallback as GnssStatus.Callback
                )
            }
            android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N -> {
                locationManager.registerGnssStatusCallback(gnssStatusCallback as GnssStatus.Callback)
            }
            else -> {
                @Suppress("DEPRECATION")
                locationManager.addGpsStatusListener(gpsStatusListener as GpsStatus.Listener)
            }
        }

        isConnected = true
    }

    /**
     * Removes all registrations without checking permission or whether connect registered them.
     * The N branch also covers R, since unregistering takes only the callback.
     */
    override fun disconnect() {
        locationProviderListener = null

        fusedLocationClient.removeLocationUpdates(highAccuracyCallback)

        fusedLocationClient.removeLocationUpdates(lowPowerCallback)

        fusedLocationClient.removeLocationUpdates(noPowerCallback)

        when {
            android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N -> {
                locationManager.unregisterGnssStatusCallback(gnssStatusCallback as GnssStatus.Callback)
            }
            else -> {
                @Suppress("DEPRECATION")
                locationManager.removeGpsStatusListener(gpsStatusListener as GpsStatus.Listener)
            }
        }

        isConnected = false
    }

    override fun isConnected(): Boolean =
        isConnected

    /**
     * Tasks.await must run off the main thread, so it runs on an io thread while blockingGet still
     * blocks the caller. A failed task, any other error, or a missing permission gives null.
     */
    override fun getLastLocation(): Location? {
        return when {
            ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED -> {
                try {
                    Single.fromCallable {
                        Tasks.await(fusedLocationClient.lastLocation)
                    }
                            .subscribeOn(Schedulers.io())
                            .blockingGet()
                } catch (error: Throwable) {
                    null
                }
            }
            else -> null
        }
    }
}
