// Stand-in for the YouTube Android Player API (not served): a FrameLayout whose player only records the video asked for and that it plays.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    /**
     * Any context is accepted here, while the YouTube API's view throws unless its context is a
     * YouTubeBaseActivity.
     */
    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Answers at once with a new player; the key is not checked. */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new Player(), false);
    }

    /** The stand-in player: keeps the id of the video it was asked to load and its playing state. */
    public static class Player implements YouTubePlayer {
        private String videoId;
        private boolean playing;

        @Override
        public void loadVideo(String videoId) {
            this.videoId = videoId;
            playing = true;
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        public String getVideoId() {
            return videoId;
        }
    }
}
