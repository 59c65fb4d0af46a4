/*
 * Hilt_VideoPlayerActivity casts its component to this type and calls it once from inject.
 */
package ru.zenrenix.www.onboard.videoplayer.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this activity.
 */
public interface VideoPlayerActivity_GeneratedInjector {
  void injectVideoPlayerActivity(VideoPlayerActivity videoPlayerActivity);
}
