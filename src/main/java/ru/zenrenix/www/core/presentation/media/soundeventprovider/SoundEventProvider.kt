package ru.zenrenix.www.core.presentation.media.soundeventprovider

import android.net.Uri

/**
 * Sound chosen for an event; Uri.EMPTY when the event is silent.
 */
interface SoundEventProvider {
    fun getSoundEventUri(soundEvent: SoundEvent): Uri
}
