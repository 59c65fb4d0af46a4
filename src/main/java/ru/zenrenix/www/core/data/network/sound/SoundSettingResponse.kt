package ru.zenrenix.www.core.data.network.sound

/**
 * The server sound soundId is played for the sound event soundEventId.
 */
data class SoundSettingResponse(
    val soundEventId: Int,
    val soundId: Int
)
