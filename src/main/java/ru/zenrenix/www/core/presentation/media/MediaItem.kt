package ru.zenrenix.www.core.presentation.media

import android.net.Uri

/**
 * One sound of a track.
 */
data class MediaItem(val uri: Uri)
