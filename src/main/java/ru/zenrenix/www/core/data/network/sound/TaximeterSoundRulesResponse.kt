package ru.zenrenix.www.core.data.network.sound

/**
 * Sound play rules run when the taximeter starts and when it finishes; null when the server sends
 * none.
 */
data class TaximeterSoundRulesResponse(
    val startRuleId: Int?,
    val finishRuleId: Int?
)
