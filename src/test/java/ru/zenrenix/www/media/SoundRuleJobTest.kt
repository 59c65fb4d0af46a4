/*
 * Checks which sound plays at the bill. Every data source MediaPlayer is given is recorded, and
 * each reports a 100 ms duration with no preparation delay, so plays end quickly. The test waits
 * until the sound rule has synced into Room, then takes two orders to the bill: the first, with no
 * rule, must say the sum (the price_100 resource) and not sound 3; the second must play sound 3
 * from the app's files directory and not the said sum.
 */
package ru.zenrenix.www.media

import android.net.Uri
import android.view.View
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import ru.zenrenix.www.OrderJobs
import ru.zenrenix.www.Orders
import ru.zenrenix.www.R
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.core.data.database.AppDatabase
import ru.zenrenix.www.core.data.preferences.AppPreferenceImpl
import ru.zenrenix.www.core.presentation.extensions.getResourceUri
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SoundRuleJobTest {

    /**
     * Runs after the test, so the order jobs end even when an assertion fails.
     */
    @After
    fun close() = OrderJobs.close()

    // the sound at the bill: without a sound play rule the trip's sum is said (a hundred roubles); the order
    // whose tariff has the server's finish rule (a script synced into Room) plays what it picks by the sum: sound 3
    @Test
    fun billSaysTheSumOrPlaysTheSoundTheRulePicksByTheSum() {
        val played = ArrayList<DataSource>()
        ShadowMediaPlayer.setMediaInfoProvider { played.add(it); ShadowMediaPlayer.MediaInfo(100, 0) }
        val activity = OrderJobs.openMain()
        val db = AppDatabase.getInstance(activity, AppPreferenceImpl(activity))
        val io = Executors.newSingleThreadExecutor()
        // The DAO is queried on its own thread because Room rejects queries on the main thread
        // unless told otherwise; the wait ends once rule 8 is stored.
        StandIns.waitFor { io.submit<Any?> { db.soundRuleDao.getSoundRule(8) }.get() != null }
        // Built the same way the player gets its sources, so equality with the recorded entries
        // works.
        val hundred = DataSource.toDataSource(activity, activity.getResourceUri(R.raw.price_100))
        val sound3 = DataSource.toDataSource(activity, Uri.fromFile(File(activity.filesDir, "3.s")))

        OrderJobs.driveToTheBill(activity, "Mira 5", 1001)
        StandIns.waitFor { hundred in played }
        OrderJobs.view<View>(activity, R.id.button_finish_success).performClick()
        StandIns.waitFor { Orders.getCurrentOrder() == null }
        // Five idle seconds let the said sum (100 ms per part) finish, so sound 3 would have shown
        // up by now if it were going to play for this order.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS) // the said sum played to its end
        assertFalse(sound3 in played)

        // Cleared so the second order's checks only see its own plays.
        played.clear()
        OrderJobs.driveToTheBill(activity, "Sadovaya 12", 1002)
        StandIns.waitFor { sound3 in played }
        assertFalse(hundred in played)
    }
}
