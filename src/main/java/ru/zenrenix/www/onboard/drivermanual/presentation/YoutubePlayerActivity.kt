/*
 * Plays one YouTube video in its own activity and returns the played item's id to the caller. show
 * packs the video id and item id into the intent. onCreate passes the key from getYoutubeApi to
 * the player view, and the listener then loads the video and sets an OK result, or shows an error
 * and finishes.
 */
package ru.zenrenix.www.onboard.drivermanual.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView

import dagger.hilt.android.EntryPointAccessors

import ru.zenrenix.www.core.presentation.AppProvider
import ru.zenrenix.www.onboard.R

/**
 * Activity с проигрывателем Youtube.
 */
class YoutubePlayerActivity : YouTubeBaseActivity() {

    companion object {
        const val ARGUMENT_ITEM_ID = "ARGUMENT_ITEM_ID"
        const val ARGUMENT_VIDEO_ID = "ARGUMENT_VIDEO_ID"

        /**
         * Показать видео.
         */
        fun show(context: Context, url: String, itemId: Long) {
            // loadVideo reads the url value directly, so it must be a YouTube video id rather than
            // a full link.
            val intent = Intent(context, YoutubePlayerActivity::class.java).apply {
                putExtra(ARGUMENT_VIDEO_ID, url)
                putExtra(ARGUMENT_ITEM_ID, itemId)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val entryPoint =
            EntryPointAccessors.fromApplication(applicationContext, AppProvider::class.java)
        val youtubeApi = entryPoint.getYoutubeApi()

        setContentView(R.layout.activity_youtube_player)

        val player = findViewById<YouTubePlayerView>(R.id.youtube_player)
        player.initialize(youtubeApi, playerListener)
    }

    /**
     * This is declared after onCreate but set at construction, so it exists by the time initialize
     * runs.
     */
    private val playerListener = object : YouTubePlayer.OnInitializedListener {
        override fun onInitializationFailure(
            provider: YouTubePlayer.Provider?,
            result: YouTubeInitializationResult?
        ) {
            Toast.makeText(this@YoutubePlayerActivity, R.string.err_play, Toast.LENGTH_SHORT).show()
            // The result is set before finishing, so the caller receives RESULT_OK with the item
            // id even when the player did not start.
            setPlayerResult()
            finish()
        }

        override fun onInitializationSuccess(
            provider: YouTubePlayer.Provider?,
            youtubePlayer: YouTubePlayer?,
            wasRestored: Boolean
        ) {
            // Without extras the video is not loaded and no result is set.
            intent.extras?.apply {
                youtubePlayer?.loadVideo(getString(ARGUMENT_VIDEO_ID))
                setPlayerResult()
            }
        }
    }

    /**
     * Установить результат воспроизведения.
     */
    fun setPlayerResult() {
        // Reads the item id from the starting intent; a missing key gives getLong's default of 0.
        intent.extras?.apply { setResult(Activity.RESULT_OK, Intent().putExtra(ARGUMENT_ITEM_ID, getLong(ARGUMENT_ITEM_ID))) }
    }
}
