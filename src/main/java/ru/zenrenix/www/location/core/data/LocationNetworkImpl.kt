/*
 * Converts a location into the AppNetwork GPS call: it picks a provider type code and scales and
 * bounds speed and bearing. It also keeps the latest AGPS settings, parsed from a server byte
 * buffer, in a BehaviorSubject for observers. isUsedNewCoordinates only forwards to AppNetwork.
 */
package ru.zenrenix.www.location.core.data

import android.location.LocationManager
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import kotlin.math.roundToInt
import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork
import ru.zenrenix.www.core.data.network.location.AGpsSettingsResponse
import ru.zenrenix.www.core.data.network.location.LocationNetwork

class LocationNetworkImpl @Inject constructor(
    private val appNetwork: AppNetwork
): LocationNetwork {

    /**
     * Starts with both flags false, so a new subscriber gets a value before any settings arrive.
     * hide() keeps observers from pushing values.
     */
    private val agpsSettings = BehaviorSubject.createDefault(AGpsSettingsResponse(false, false))

    override fun observeAGpsSettings(): Observable<AGpsSettingsResponse> = agpsSettings.hide()

    override fun send(latitude: Double, longitude: Double, speed: Float, bearing: Float, provider: String, satellitesAmount: Int) {
        val locationType =
            when {
                provider == LocationManager.GPS_PROVIDER -> LocationProviderType.STANDARD_GPS
                provider == LocationManager.NETWORK_PROVIDER -> LocationProviderType.STANDARD_NETWORK
                satellitesAmount > 0 -> LocationProviderType.GOOGLE_API_GPS
                else -> LocationProviderType.GOOGLE_API_UNKNOWN
            }

        // Speed outside 0..343 is sent as 0. Otherwise it is rounded first and then multiplied by
        // 3.6, so 12.6 becomes 13 and then 46.8. Bearing outside 0..360 is sent as -1; otherwise
        // it is rounded to a whole degree.
        appNetwork.sendGPS(
            latitude.toFloat(),
            longitude.toFloat(),
            if (speed < 0 || speed > 343) 0f
            else (speed.roundToInt() * 3.6f),
            if (bearing < 0 || bearing > 360) -1f
            else bearing.roundToInt().toFloat(),
            locationType.id.toByte()
        )
    }

    override fun isUsedNewCoordinates(): Boolean =
        appNetwork.isUsedNewCoordinates()

    override fun receiveAGpsSettings(buffer: ByteArray) {
        // Expects at least two bytes. A byte equal to 1 is true and any other value is false.
        val agpsSettingsResponse = AGpsSettingsResponse(
            buffer[0].toInt() == 1,
            buffer[1].toInt() == 1
        )

        agpsSettings.onNext(agpsSettingsResponse)
    }
}
