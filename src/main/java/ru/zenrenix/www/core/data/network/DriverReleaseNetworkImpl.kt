/*
 * Keeps the driver-release settings in a BehaviorSubject and updates it from two server byte
 * buffers. Each receive method copies the current value and replaces only its own fields, so the
 * two messages can arrive in either order without overwriting each other. Observers get the latest
 * value when they subscribe, and after that only values that differ from the previous one. Sending
 * a release passes the request straight to AppNetwork, with the time converted to epoch
 * milliseconds.
 */
package ru.zenrenix.www.core.data.network

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import java.time.LocalDateTime

import javax.inject.Inject

import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork
import ru.zenrenix.www.core.data.network.driverrelease.DriverReleaseNetwork
import ru.zenrenix.www.core.data.network.driverrelease.DriverReleaseSettingsResponse
import ru.zenrenix.www.core.presentation.extensions.toEpochMilli

class DriverReleaseNetworkImpl @Inject constructor(
    private val  appNetwork: AppNetwork
) : DriverReleaseNetwork {

    /**
     * The subject starts with every flag off and no templates, so its value is never null; the
     * requireNotNull calls in both receivers rely on this.
     */
    private val driverReleaseSettingsSubject = BehaviorSubject.createDefault(
        DriverReleaseSettingsResponse(
            isUsedDriverRelease = false,
            isUsedParkingRelease = false,
            releaseTimeTemplates = emptySet()
        )
    )

    override fun observeDriverReleaseSettings(): Observable<DriverReleaseSettingsResponse> {
        return driverReleaseSettingsSubject
            .distinctUntilChanged()
    }

    override fun sendDriverRelease(
        address: String,
        lat: Double,
        lon: Double,
        reason: Long,
        releaseTime: LocalDateTime
    ) {
        appNetwork.sendDriverRelease(address, lat, lon, reason, releaseTime.toEpochMilli())
    }

    /**
     * Expected buffer layout is one flag byte, then an int count, then that many int ids. The
     * offset p moves by getIntSize after each int, so with count 2 and size s the ids are read at
     * offsets 1+s and 1+2s.
     */
    override fun receiveDriverReleaseSettings(inBuffer: ByteArray) {
        var p = 0

        // Only a byte equal to 1 gives true, and the result is stored as isUsedParkingRelease.
        val mandatory = inBuffer[p].toInt() == 1
        p += 1

        val reasonCount = appNetwork.byteaToInt(inBuffer, p)
        p += appNetwork.getIntSize()

        val releaseIds = mutableSetOf<Int>()
        // If the count is 0 or negative, the range is empty and the set stays empty; duplicate ids
        // collapse into one entry.
        for (j in 1..reasonCount) {
            val reasonId = appNetwork.byteaToInt(inBuffer, p)
            p += appNetwork.getIntSize()
            releaseIds.add(reasonId)
        }

        val driverReleaseSettings = requireNotNull(driverReleaseSettingsSubject.value)
        driverReleaseSettingsSubject.onNext(
            driverReleaseSettings.copy(
                isUsedParkingRelease = mandatory,
                releaseTimeTemplates = releaseIds
            )
        )
    }

    override fun receiveIsUsedDriverReleaseSetting(inBuffer: ByteArray) {
        // Only the first byte is read; any value other than 1 gives false.
        val isModuleUsed = inBuffer[0].toInt() == 1

        val driverReleaseSettings = requireNotNull(driverReleaseSettingsSubject.value)
        driverReleaseSettingsSubject.onNext(
            driverReleaseSettings.copy(isUsedDriverRelease = isModuleUsed)
        )
    }
}
