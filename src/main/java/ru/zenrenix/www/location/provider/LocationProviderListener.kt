/*
 * Two push callbacks a provider calls: one for each new Location, and one with a list of
 * GeoSatellite whenever the satellites change.
 */
package ru.zenrenix.www.location.provider

import android.location.Location
import ru.zenrenix.www.core.data.location.GeoSatellite

/** Receives what a LocationProvider finds: locations and the satellites used in the fix. */
interface LocationProviderListener {

    fun onLocationChanged(location: Location)

    fun onSatellitesChanged(satellites: List<GeoSatellite>)
}
