/*
 * Shows the driver manual on a fresh start: it sets the manual switch and the two video lists
 * through AppResources, grants two permissions and the overlay right, and builds the splash, which
 * must start the manual. The manual lists both videos; tapping the second row starts the YouTube
 * player with that entry as the video id. Resources and permissions are set before the splash is
 * built, since the splash makes its choice while being built.
 */
package ru.zenrenix.www.onboard.drivermanual.presentation

import android.Manifest
import android.app.Application
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import ru.zenrenix.www.AppResources
import ru.zenrenix.www.R
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.splash.presentation.StartActivity

@RunWith(RobolectricTestRunner::class)
class DriverManualJobTest {

    // a build with the driver manual (its switch and video list as a branded build sets them) shows the manual at the
    // start; the manual lists its videos, and a tap on a YouTube one opens the YouTube player with that video
    @Test
    fun driverWatchesTheManualVideo() {
        // Starts from a fresh process state, so nothing stored by earlier tests affects where the
        // splash goes.
        StandIns.newProcess()
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.READ_MEDIA_AUDIO)
        ShadowSettings.setCanDrawOverlays(true)
        // The ids and titles line up by index: entry 1 of each array is "manualVideo2" and "How to
        // close an order".
        AppResources.set(
            app, bools = mapOf(R.bool.use_driver_manual_video to true),
            arrays = mapOf(
                R.array.driver_manual_videos to arrayOf("https://vk.com/video_ext.php?oid=-1&id=1", "manualVideo2"),
                R.array.driver_manual_videos_title to arrayOf("How an order comes", "How to close an order"),
            ),
        )

        val splash = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val intent = shadowOf(splash).nextStartedActivity
        assertEquals(DriverManualActivity::class.java.name, intent.component?.className)
        val manual = Robolectric.buildActivity(DriverManualActivity::class.java, intent).setup().get()
        val list = manual.findViewById<RecyclerView>(R.id.recycler_videos)
        // Rows appear only after the list is filled and laid out, so their count is waited for.
        StandIns.waitFor { list.childCount == 2 }
        assertEquals("How to close an order", list.getChildAt(1).findViewById<TextView>(R.id.text_video_title).text.toString())

        list.getChildAt(1).performClick()
        val player = shadowOf(manual).nextStartedActivity
        assertEquals(YoutubePlayerActivity::class.java.name, player.component?.className)
        // The row at index 1 gives its array entry as the video id.
        assertEquals("manualVideo2", player.getStringExtra(YoutubePlayerActivity.ARGUMENT_VIDEO_ID))
        // The expected item id 1 equals the tapped row's position; -1 is returned if the extra is
        // missing.
        assertEquals(1L, player.getLongExtra(YoutubePlayerActivity.ARGUMENT_ITEM_ID, -1))
    }
}
