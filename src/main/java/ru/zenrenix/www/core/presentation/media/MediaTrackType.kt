package ru.zenrenix.www.core.presentation.media

/**
 * MUSIC tracks are app sounds; NOTIFICATION tracks accompany a shown notification.
 */
enum class MediaTrackType {
    MUSIC,
    NOTIFICATION
}
