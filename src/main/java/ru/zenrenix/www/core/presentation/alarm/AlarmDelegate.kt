/*
 * Answers alarm-setting queries and starts an alarm, through one app-wide singleton. Each call
 * reads the first settings value emitted by the alarm network and blocks the calling thread until
 * it arrives. No setting is cached here, so each query reflects the stream's current first
 * emission.
 */
package ru.zenrenix.www.core.presentation.alarm

import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton
import ru.zenrenix.www.core.data.network.alarm.AlarmNetwork
import ru.zenrenix.www.core.presentation.navigation.RouterMediator

@Singleton
class AlarmDelegate @Inject constructor(
    private val router: RouterMediator,
    private val alarmNetwork: AlarmNetwork
) {

    fun isAlarmAvailable(): Boolean {
        return alarmNetwork.observeAlarmSettings()
            .blockingFirst()
            .isAlarmAvailable
    }

    fun isUseWaitTimer(): Boolean {
        return alarmNetwork.observeAlarmSettings()
            .blockingFirst()
            .isUseWaitTimer
    }

    fun isUseLongPress(): Boolean {
        return alarmNetwork.observeAlarmSettings()
            .blockingFirst()
            .isUseLongPress
    }

    fun showAlarm(context: Context) {
        // With a wait timer the alarm screen is shown first, otherwise the alarm is sent at once
        if (alarmNetwork.observeAlarmSettings().blockingFirst().isUseWaitTimer) {
            router.navigateToAlarm(context)
        } else {
            alarmNetwork.sendAlarm()
        }
    }
}
