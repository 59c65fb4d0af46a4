/*
 * Two overloads turn one satellite from either platform API into a GeoSatellite of signal
 * strength, elevation and azimuth. GnssStatus is read by index; the deprecated GpsSatellite is
 * read from the object itself.
 */
package ru.zenrenix.www.location.provider

import android.location.GnssStatus
import android.location.GpsSatellite
import ru.zenrenix.www.core.data.location.GeoSatellite

/**
 * index must be below status.getSatelliteCount(), as the GnssStatus getters require.
 */
internal fun toGeoSatellite(status: GnssStatus, index: Int): GeoSatellite =
    GeoSatellite(status.getCn0DbHz(index), status.getElevationDegrees(index), status.getAzimuthDegrees(index))

@Suppress("DEPRECATION")
internal fun toGeoSatellite(satellite: GpsSatellite): GeoSatellite =
    GeoSatellite(satellite.snr, satellite.elevation, satellite.azimuth)
