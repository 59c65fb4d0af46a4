package ru.zenrenix.www.onboard.drivermanual.domain

/**
 * Stored watched state of one manual video.
 */
data class VideoStatusItem(
    val url: String,
    val isWatched: Boolean
)
