/*
 * Declares sending an alarm, passing in raw alarm-settings bytes, and observing alarm settings as
 * a stream.
 */
package ru.zenrenix.www.core.data.network.alarm

import io.reactivex.Observable

interface AlarmNetwork {
    fun sendAlarm()
    fun observeAlarmSettings(): Observable<AlarmSettingsResponse>
    fun receiveAlarmSettings(inBuffer: ByteArray)
}
