/*
 * play stops any running track, requests focus once for the whole track and starts item 0. A
 * completion, an error or a setup exception moves itemIndex on through playNextItem, and passing
 * the last item calls finishTrack. currentTrack is non-null exactly while a track is active, and
 * it drives isPlay. Each item releases the previous MediaPlayer first, so only one exists at a
 * time.
 */
package ru.zenrenix.www.core.presentation.media

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import ru.zenrenix.www.core.domain.LogUtils

/**
 * Plays the items of a track one after another on the music stream, holding audio focus with the
 * track's durationHint while it plays. An empty or unplayable item is skipped.
 */
class AudioFocusMediaPlayerImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : AudioFocusMediaPlayer {

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Focus changes are not acted on; one instance is kept because abandonAudioFocus must pass the
     * same listener that requestAudioFocus received.
     */
    private val audioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { }

    private var mediaPlayer: MediaPlayer? = null

    private var currentTrack: MediaTrack? = null

    private var itemIndex = 0

    private var onFinishMediaTrackListener: OnFinishMediaTrackListener? = null

    override val isPlay: Boolean
        get() = currentTrack != null

    @Suppress("DEPRECATION")
    override fun play(mediaTrack: MediaTrack) {
        stop()
        currentTrack = mediaTrack
        itemIndex = 0
        // durationHint goes in as the focus gain type and is held until finishTrack or stop
        // abandons it.
        audioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, mediaTrack.durationHint)
        playItem(mediaTrack)
    }

    override fun stop() {
        releasePlayer()
        // Only an active track holds focus, so stop on an idle player just releases it; a stopped
        // track never reaches the finish listener.
        if (currentTrack != null) {
            abandonAudioFocus()
            currentTrack = null
        }
    }

    override fun isPlayMediaTrack(mediaTrack: MediaTrack): Boolean = currentTrack == mediaTrack

    override fun setOnFinishMediaTrackListener(onFinishMediaTrackListener: OnFinishMediaTrackListener) {
        this.onFinishMediaTrackListener = onFinishMediaTrackListener
    }

    @Suppress("DEPRECATION")
    private fun playItem(mediaTrack: MediaTrack) {
        releasePlayer()
        // Example: items [A, EMPTY, B] play A, skip index 1, play B, and then index 3 is out of
        // range, so finishTrack runs; an empty list finishes at once inside play.
        val mediaItem = mediaTrack.mediaItems.getOrNull(itemIndex)
        if (mediaItem == null) {
            finishTrack(mediaTrack)
            return
        }
        if (mediaItem.uri == Uri.EMPTY) {
            playNextItem(mediaTrack)
            return
        }
        try {
            mediaPlayer = MediaPlayer().apply {
                setAudioStreamType(AudioManager.STREAM_MUSIC)
                setDataSource(context, mediaItem.uri)
                setOnCompletionListener { playNextItem(mediaTrack) }
                setOnErrorListener { _, _, _ ->
                    playNextItem(mediaTrack)
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener and advance a second time.
                    true
                }
                prepare()
                start()
            }
        } catch (e: Exception) {
            LogUtils.error(e)
            playNextItem(mediaTrack)
        }
    }

    private fun playNextItem(mediaTrack: MediaTrack) {
        // A track stopped or replaced meanwhile is not continued.
        if (currentTrack !== mediaTrack) return
        itemIndex++
        playItem(mediaTrack)
    }

    private fun finishTrack(mediaTrack: MediaTrack) {
        abandonAudioFocus()
        currentTrack = null
        onFinishMediaTrackListener?.onFinishMediaTrack(mediaTrack)
    }

    private fun releasePlayer() {
        mediaPlayer?.release()
        mediaPlayer = null
    }

    @Suppress("DEPRECATION")
    private fun abandonAudioFocus() {
        audioManager.abandonAudioFocus(audioFocusChangeListener)
    }
}
