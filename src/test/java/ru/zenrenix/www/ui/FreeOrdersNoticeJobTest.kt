/*
 * freeOrdersNotice is shared with the messages-off test. It records every media source played,
 * starts the core service, moves the clock past the period, waits for the free-order sound and
 * returns any MessageNewOrdersActivity intent. The test here checks that the message names the
 * parking with 5 orders and taps it. The dispatch log must then show orders 1001 and 1002 asked
 * for, and OrdersListAct must be started.
 */
package ru.zenrenix.www.ui

import android.content.Intent
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.util.DataSource
import ru.zenrenix.www.Core
import ru.zenrenix.www.OrderJobs
import ru.zenrenix.www.R
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.core.presentation.extensions.getResourceUri
import ru.zenrenix.www.service.ServiceRun
import java.time.Duration

/** The app's start (Core.startService) runs the free-orders reminder; once the server's period (60 s) passes,
 *  the free-order sound plays. Returns the free-orders message the app opened, if any. */
internal fun freeOrdersNotice(main: MainActivity): Intent? {
    val played = ArrayList<DataSource>()
    // The provider records each data source and answers MediaInfo with a 100 ms duration and no
    // preparation delay, so any source can be prepared and played.
    ShadowMediaPlayer.setMediaInfoProvider { played.add(it); ShadowMediaPlayer.MediaInfo(100, 0) }
    Core.startService()
    ShadowLooper.idleMainLooper()
    // 61 seconds is one more than the 60-second period, so the reminder is due once the clock has
    // been advanced.
    ShadowSystemClock.advanceBy(Duration.ofSeconds(61))
    val sound = DataSource.toDataSource(main, main.getResourceUri(R.raw.event_free_order))
    StandIns.waitFor { sound in played }
    ShadowLooper.idleMainLooper()
    // Started intents are drained until null; firstOrNull stops at the first
    // MessageNewOrdersActivity, and any intents before it are dropped.
    return generateSequence { shadowOf(main.application).nextStartedActivity }
        .firstOrNull { it.component?.className == MessageNewOrdersActivity::class.java.name }
}

@RunWith(RobolectricTestRunner::class)
class FreeOrdersNoticeJobTest {

    @After
    fun close() = OrderJobs.close()

    // the free orders in the parkings are told to the driver with the free-order sound; his tap asks for them and lists them
    @Test
    fun driverIsToldOfFreeOrdersAndAsksForThem() {
        val notice = freeOrdersNotice(OrderJobs.openMain())!!
        assertTrue(notice.getStringExtra(MessageAct.TEXT)!!.contains("Railway station: 5"))
        val message = Robolectric.buildActivity(MessageNewOrdersActivity::class.java, notice).setup().get()
        message.findViewById<android.view.View>(R.id.message_activity_layout).performClick()
        StandIns.waitFor { ServiceRun.dispatchLog().contains("orders asked for: ") }
        // The first log line with the request must list both ids together, written as 1001,1002.
        assertTrue(ServiceRun.dispatchLog().lines().first { "orders asked for: " in it }.contains("1001,1002"))
        // the server answers with them: the app lists them
        StandIns.waitFor { shadowOf(message.application).nextStartedActivity?.component?.className == OrdersListAct::class.java.name }
    }
}
