package ru.zenrenix.www.core.presentation.media

/**
 * Gets the track that has finished playing.
 */
fun interface OnFinishMediaTrackListener {
    fun onFinishMediaTrack(mediaTrack: MediaTrack)
}
