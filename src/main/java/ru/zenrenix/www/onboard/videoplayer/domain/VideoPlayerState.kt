package ru.zenrenix.www.onboard.videoplayer.domain

/**
 * The player screen keeps its data in the intent; the state holds nothing.
 */
class VideoPlayerState
