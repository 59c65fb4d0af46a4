/*
 * Two receive methods take settings packets and one stream publishes the settings;
 * sendDriverRelease sends the address, coordinates, reason and a LocalDateTime.
 */
package ru.zenrenix.www.core.data.network.driverrelease

import io.reactivex.Observable
import java.time.LocalDateTime

interface DriverReleaseNetwork {
    fun observeDriverReleaseSettings(): Observable<DriverReleaseSettingsResponse>
    fun sendDriverRelease(
        address: String,
        lat: Double,
        lon: Double,
        reason: Long,
        releaseTime: LocalDateTime
    )
    fun receiveDriverReleaseSettings(inBuffer: ByteArray)
    fun receiveIsUsedDriverReleaseSetting(inBuffer: ByteArray)
}
