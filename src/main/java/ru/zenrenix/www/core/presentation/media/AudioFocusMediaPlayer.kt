/*
 * Declares a player that plays or stops a MediaTrack, reports playback state and notifies a finish
 * listener.
 */
package ru.zenrenix.www.core.presentation.media

interface AudioFocusMediaPlayer {

    val isPlay: Boolean

    fun play(mediaTrack: MediaTrack)

    fun stop()

    fun isPlayMediaTrack(mediaTrack: MediaTrack): Boolean

    fun setOnFinishMediaTrackListener(onFinishMediaTrackListener: OnFinishMediaTrackListener)

}
