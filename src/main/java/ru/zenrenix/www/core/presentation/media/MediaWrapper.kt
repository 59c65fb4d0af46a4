/*
 * Declares paired play and stop calls for four sound sources (a Uri, a SoundEvent, a price and a
 * resource id), plus one general stop.
 */
package ru.zenrenix.www.core.presentation.media

import android.net.Uri
import ru.zenrenix.www.core.presentation.media.soundeventprovider.SoundEvent

interface MediaWrapper {

    fun playUri(uri: Uri)

    fun playSoundEvent(soundEvent: SoundEvent)

    fun playPrice(price: Double)

    fun playResource(resource: Int)

    fun stopUri(uri: Uri)

    fun stopSoundEvent(soundEvent: SoundEvent)

    fun stopPrice(price: Double)

    fun stopResource(resource: Int)

    fun stop()

}
