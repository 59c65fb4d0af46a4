/*
 * Holds three flags: whether the alarm is available and whether it uses a wait timer or a long
 * press.
 */
package ru.zenrenix.www.core.data.network.alarm

data class AlarmSettingsResponse(
    val isAlarmAvailable: Boolean,
    val isUseWaitTimer: Boolean,
    val isUseLongPress: Boolean,
)
