/*
 * Bundles media items with a track type and an integer duration hint.
 */
package ru.zenrenix.www.core.presentation.media

import android.net.Uri
import kotlin.collections.listOf

data class MediaTrack(
    val type: MediaTrackType = MediaTrackType.MUSIC,
    val mediaItems: List<MediaItem>,
    val durationHint: Int = 3
) {

    /**
     * Builds a one-item MUSIC track with durationHint 3 from a single Uri.
     */
    constructor(uri: Uri) : this(mediaItems = listOf(MediaItem(uri)))

}
