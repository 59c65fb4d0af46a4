/*
 * Declares position sending (coordinates, speed, bearing, provider, satellite count), AGps
 * settings intake from a raw byte buffer, and an Observable of AGpsSettingsResponse.
 */
package ru.zenrenix.www.core.data.network.location

import io.reactivex.Observable

interface LocationNetwork {
    fun send(latitude: Double, longitude: Double, speed: Float, bearing: Float, provider: String, satellitesAmount: Int)

    fun receiveAGpsSettings(buffer: ByteArray)

    fun isUsedNewCoordinates() : Boolean

    fun observeAGpsSettings(): Observable<AGpsSettingsResponse>
}
