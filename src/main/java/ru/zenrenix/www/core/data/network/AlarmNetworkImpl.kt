/*
 * Keeps the latest alarm settings in a BehaviorSubject and republishes settings decoded from
 * incoming byte buffers, while sending an alarm is delegated to AppNetwork.
 */
package ru.zenrenix.www.core.data.network

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import ru.zenrenix.www.core.data.network.alarm.AlarmNetwork
import ru.zenrenix.www.core.data.network.alarm.AlarmSettingsResponse
import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork

class AlarmNetworkImpl @Inject constructor(
    private val appNetwork: AppNetwork
) : AlarmNetwork {

    /**
     * Before any buffer arrives, subscribers get the defaults: alarm available, wait timer on,
     * long press off.
     */
    private val alarmSettingsSubject =
        BehaviorSubject.createDefault(AlarmSettingsResponse(true, true, false))

    /**
     * New subscribers get the latest settings at once; a value equal to the previous one, by
     * AlarmSettingsResponse.equals, is not re-emitted.
     */
    override fun observeAlarmSettings(): Observable<AlarmSettingsResponse> {
        return alarmSettingsSubject
            .distinctUntilChanged()
    }

    override fun sendAlarm() {
        appNetwork.sendAlarm()
    }

    /**
     * Reads only bytes 0, 1 and 2, which fill isAlarmAvailable, isUseWaitTimer and isUseLongPress.
     * Each flag is true only when its byte equals 1, so 0 and 2 both give false. A buffer shorter
     * than three bytes throws before anything is emitted.
     */
    override fun receiveAlarmSettings(inBuffer: ByteArray) {
        val showVoiceHelpForPanic = inBuffer[0] == 1.toByte()
        val showTouchOverlay = inBuffer[1] == 1.toByte()
        val controlPanicButton = inBuffer[2] == 1.toByte()

        alarmSettingsSubject.onNext(
            AlarmSettingsResponse(
                isAlarmAvailable = showVoiceHelpForPanic,
                isUseWaitTimer = showTouchOverlay,
                isUseLongPress = controlPanicButton
            )
        )
    }
}
