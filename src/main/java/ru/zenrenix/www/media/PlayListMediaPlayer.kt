/*
 * Queues audio tracks and plays them one at a time through AudioFocusMediaPlayer. Each play method
 * builds a MediaTrack from a resource, a uri, a price or a sound event, then queues it. The
 * matching stop method builds the same track and removes it, so MediaTrack equality decides both
 * duplicates and removal. The head of the list is the track that is playing. A finish listener
 * drops that track and starts the next one. Price methods block until the locale settings emit.
 */
package ru.zenrenix.www.media

import android.content.Context
import android.net.Uri
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import ru.zenrenix.www.core.data.network.locale.LocaleNetwork
import ru.zenrenix.www.core.presentation.extensions.getResourceUri
import ru.zenrenix.www.core.presentation.media.AudioFocusMediaPlayer
import ru.zenrenix.www.core.presentation.media.MediaItem
import ru.zenrenix.www.core.presentation.media.MediaTrack
import ru.zenrenix.www.core.presentation.media.MediaWrapper
import ru.zenrenix.www.core.presentation.media.soundeventprovider.SoundEvent
import ru.zenrenix.www.core.presentation.media.soundeventprovider.SoundEventProvider
import ru.zenrenix.www.media.soundrule.Currency
import ru.zenrenix.www.media.soundrule.PricePlayRule

/**
 * Проигрыватель, который проигрывает треки по одному,
 * если воспроизводимый трек на попадает в список воспроизведения, то он не проигрывается
 */
class PlayListMediaPlayer @Inject constructor(
    @ApplicationContext private val context: Context,
    private val player: AudioFocusMediaPlayer,
    private val soundEventProvider: SoundEventProvider,
    private val localeNetwork: LocaleNetwork
) : MediaWrapper {

    /**
     * Index 0 is the track handed to the player. The entries after it wait their turn.
     */
    private val playList = mutableListOf<MediaTrack>()

    init {
        // The listener is registered at construction, before any play call. When a track finishes,
        // it is removed and the new head plays. An empty list leaves playback idle.
        player.setOnFinishMediaTrackListener {
            playList.remove(it)
            playList.firstOrNull()?.let(player::play)
        }
    }

    override fun playResource(resource: Int) {
        val mediaTrack = MediaTrack(context.getResourceUri(resource))
        addToPlayList(mediaTrack)
    }

    override fun stopResource(resource: Int) {
        val mediaTrack = MediaTrack(context.getResourceUri(resource))
        removeFromPlayList(mediaTrack)
    }

    override fun playUri(uri: Uri) {
        val mediaTrack = MediaTrack(uri)
        addToPlayList(mediaTrack)
    }

    override fun stopUri(uri: Uri) {
        val mediaTrack = MediaTrack(uri)
        removeFromPlayList(mediaTrack)
    }

    override fun playPrice(price: Double) {
        // blockingFirst holds the calling thread until the locale observable emits its first
        // value.
        val currencyName = localeNetwork.observeLocaleSettings().blockingFirst().currencyName
        val currency = Currency.parse(currencyName)

        val pricePlayRule = PricePlayRule(price, currency)
        // The price becomes a sequence of sound resources, wrapped into a single MediaTrack so the
        // whole price queues and plays as one unit.
        val mediaItems = pricePlayRule.soundResources.map { context.getResourceUri(it) }.map(::MediaItem)
        val mediaTrack = MediaTrack(mediaItems = mediaItems)

        addToPlayList(mediaTrack)
    }

    override fun stopPrice(price: Double) {
        val currencyName = localeNetwork.observeLocaleSettings().blockingFirst().currencyName
        val currency = Currency.parse(currencyName)

        val pricePlayRule = PricePlayRule(price, currency)
        val mediaItems = pricePlayRule.soundResources.map { context.getResourceUri(it) }.map(::MediaItem)
        // Removal works only if this rebuilt track equals the one playPrice queued for the same
        // price and currency.
        val mediaTrack = MediaTrack(mediaItems = mediaItems)

        removeFromPlayList(mediaTrack)
    }

    override fun playSoundEvent(soundEvent: SoundEvent) {
        val mediaTrack = MediaTrack(soundEventProvider.getSoundEventUri(soundEvent))
        addToPlayList(mediaTrack)
    }

    override fun stopSoundEvent(soundEvent: SoundEvent) {
        val mediaTrack = MediaTrack(soundEventProvider.getSoundEventUri(soundEvent))
        removeFromPlayList(mediaTrack)
    }

    override fun stop() {
        // Clearing happens before stopping, so no queued track remains to be started afterwards.
        playList.clear()

        if (player.isPlay) {
            player.stop()
        }
    }

    private fun addToPlayList(mediaTrack: MediaTrack) {
        // An empty list means nothing is playing, so the track starts at once. Otherwise it waits:
        // with A playing, adding B gives [A, B], and B starts when A finishes.
        if (playList.isEmpty()) {
            playList.add(mediaTrack)
            player.play(mediaTrack)
        } else {
            // A track equal to one already queued is dropped, including the one now playing.
            if ((mediaTrack in playList).not()) {
                playList.add(mediaTrack)
            }
        }
    }

    private fun removeFromPlayList(mediaTrack: MediaTrack) {
        // Removing a waiting track only dequeues it. The player is stopped only when this track is
        // the one playing.
        playList.remove(mediaTrack)

        if (player.isPlayMediaTrack(mediaTrack)) {
            player.stop()
        }
    }
}
