/*
 * Declares receive methods taking raw byte buffers on the driver, crew and settings, and observe
 * methods exposing Rx Observables of response types.
 */
package ru.zenrenix.www.core.data.network.driverinfo

import io.reactivex.Observable
import ru.zenrenix.www.core.domain.defaultoptional.DefaultOptional

interface DriverInfoNetwork {
    /**
     * Size comes before the buffer here, but after it in receiveCrewInfo.
     */
    fun receiveDriverInfo(size: Int, inBuffer: ByteArray)
    fun receiveCrewInfo(inBuffer: ByteArray, size: Int)
    fun receiveDriverRating(inBuffer: ByteArray)
    fun receiveDriverPerformanceIndicator(inBuffer: ByteArray)
    fun receiveIsDriverCanSetRatingToClient(inBuffer: ByteArray, offset: Int)
    fun receiveIsDriverPerformanceIndicatorEnabled(inBuffer: ByteArray, offset: Int)

    fun observeDriverInfo(): Observable<DefaultOptional<DriverInfoResponse>>
    fun observeCarInfo(): Observable<CarInfoResponse>
    fun observeDriverSettings(): Observable<DefaultOptional<DriverSettingsResponse>>
}
