// Stand-in for the YouTube Android Player API (not served): why a player failed to start; the stand-in player never fails.
package com.google.android.youtube.player;

/**
 * No constants here, while the YouTube API's enum lists the failure reasons.
 */
public enum YouTubeInitializationResult {
}
