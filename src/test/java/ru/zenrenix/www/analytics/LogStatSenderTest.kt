/*
 * Checks the statistics events StartActivity sends over two launches by reading the log lines
 * tagged TMDriver that begin with "Stat event: ".
 */
package ru.zenrenix.www.analytics

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import ru.zenrenix.www.splash.presentation.StartActivity

@RunWith(RobolectricTestRunner::class)
class LogStatSenderTest {

    // the statistics events a screen sends through sendStatEvent go to the app log (no analytics service is
    // linked in); the first-run event goes once, the app-run event at every start
    @Test
    fun startEventsOfTheSplashGoToTheAppLog() {
        // The first launch runs through to destroy before the second is built, so the second
        // counts as a later start.
        Robolectric.buildActivity(StartActivity::class.java).setup().pause().stop().destroy()
        Robolectric.buildActivity(StartActivity::class.java).setup()

        val events = ShadowLog.getLogsForTag("TMDriver").map { it.msg }.filter { it.startsWith("Stat event: ") }
        // Two launches give three events: on_first_run once, then on_app_run for each launch, in
        // that order.
        assertEquals(listOf("on_first_run", "on_app_run", "on_app_run"), events.map { it.removePrefix("Stat event: ") })
    }
}
