/*
 * Supplies locations from the framework LocationManager. The class is itself the LocationListener
 * for both the GPS and network providers, and it forwards every fix unchanged to the current
 * listener. Below API R it is also a GpsStatus.Listener and forwards satellites used in the fix
 * with positive SNR. connect and disconnect pair the registrations. getLastLocation asks the
 * provider that LocationManager picks for its cached fix.
 */
package ru.zenrenix.www.location.provider

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.GpsStatus
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import androidx.core.app.ActivityCompat

internal class StandardLocationProvider(
    private val context: Context,
    private val updateInterval: Long,
    private val minDistance: Float
) : LocationProvider, LocationListener, GpsStatus.Listener {

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private var locationProviderListener: LocationProviderListener? = null

    private var isConnected = false

    private var gpsStatus: GpsStatus? = null

    override fun connect(locationProviderListener: LocationProviderListener) {
        this.locationProviderListener = locationProviderListener

        // The listener is stored even without permission. connect then returns with no updates
        // registered and isConnected false.
        when {
            ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED -> return
        }

        locationManager.apply {
            // Both providers feed the same onLocationChanged, so GPS and network fixes reach the
            // listener interleaved.
            requestLocationUpdates(LocationManager.GPS_PROVIDER, updateInterval, minDistance, this@StandardLocationProvider)
            requestLocationUpdates(LocationManager.NETWORK_PROVIDER, updateInterval, minDistance, this@StandardLocationProvider)

            // From R on, this class registers no satellite listener and sends no satellite lists.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
                @Suppress("DEPRECATION")
                addGpsStatusListener(this@StandardLocationProvider)
            }
        }

        isConnected = true
    }

    override fun disconnect() {
        locationProviderListener = null

        locationManager.apply {
            // One call drops both provider registrations, because both use this same listener.
            removeUpdates(this@StandardLocationProvider)

            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
                @Suppress("DEPRECATION")
                removeGpsStatusListener(this@StandardLocationProvider)
            }
        }

        isConnected = false
    }

    override fun isConnected(): Boolean =
        isConnected

    override fun onLocationChanged(location: Location) {
        locationProviderListener?.onLocationChanged(location)
    }

    /**
     * Provider status and enable/disable changes are ignored. Only fixes and satellites are
     * forwarded.
     */
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {

    }

    override fun onProviderEnabled(provider: String) {

    }

    override fun onProviderDisabled(provider: String) {

    }

    @Suppress("DEPRECATION")
    override fun onGpsStatusChanged(event: Int) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return
        }

        when (event) {
            GpsStatus.GPS_EVENT_SATELLITE_STATUS -> {
                // Passing the previous status lets getGpsStatus fill it again.
                gpsStatus = locationManager.getGpsStatus(gpsStatus)

                gpsStatus?.apply {
                    // Keeps satellites used in the fix with positive SNR. For example, 8 visible
                    // with 5 used and one of those at 0 SNR yields 4.
                    val gpsSatellites = satellites
                            .filter { item -> item.usedInFix() && item.snr > 0f }
                            .map { toGeoSatellite(it) }

                    locationProviderListener?.onSatellitesChanged(gpsSatellites)
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun getLastLocation(): Location? {
        return when {
            ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED -> {
                // Empty Criteria with enabledOnly false lets LocationManager choose among all
                // providers, disabled ones included.
                val provider = locationManager.getBestProvider(Criteria(), false)

                when {
                    // getLastKnownLocation returns null when the chosen provider has no cached
                    // fix.
                    provider != null -> locationManager.getLastKnownLocation(provider)
                    else -> null
                }
            }
            else -> null
        }
    }
}
