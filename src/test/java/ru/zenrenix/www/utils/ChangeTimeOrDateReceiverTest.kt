/*
 * Robolectric test of how the app's time-change handling updates the server time delta in Core. It
 * sends ACTION_DATE_CHANGED and then ACTION_TIME_CHANGED to the application. After each one it
 * runs the main looper so the broadcast is delivered before the next step. The delta is fixed
 * between the two broadcasts, so the change made by the second one can be measured against a known
 * start.
 */
package ru.zenrenix.www.utils

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import ru.zenrenix.www.Core
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ChangeTimeOrDateReceiverTest {

    // the driver sets the phone's clock back an hour; the receiver the app registers at its start keeps the
    // server time right by taking the jump into the server time delta
    @Test
    fun clockSetBackByHandIsTakenIntoTheServerTimeDelta() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        app.sendBroadcast(Intent(Intent.ACTION_DATE_CHANGED)) // the receiver's last look at the clocks is now, not at the app's start
        ShadowLooper.idleMainLooper()
        Core.setServerTimeDelta(5_000)
        // an hour goes by since boot while the wall clock stands still: it was set back an hour
        ShadowSystemClock.simulateDeepSleep(Duration.ofHours(1))

        app.sendBroadcast(Intent(Intent.ACTION_TIME_CHANGED))
        ShadowLooper.idleMainLooper()

        // the hour, give or take the clocks' drift between the two looks
        assertEquals(5_000 + 3_600_000.0, Core.getServerTimeDelta().toDouble(), 1_000.0)
    }
}
