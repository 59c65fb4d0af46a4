/*
 * Checks EverySecTimer's schedule on Robolectric's paused main looper. onTick and onStop write
 * into events, so the tests compare what happened and in what order.
 */
package ru.zenrenix.www

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class EverySecTimerTest {

    private val events = mutableListOf<String>()
    private val timer = object : EverySecTimer() {
        override fun onTick() { events += "tick" }
        // Records isLaunched as it is at the moment onStop runs.
        override fun onStop() { events += "stop launched=$isLaunched" }
    }

    /**
     * Moves the main looper's clock on by sec seconds, running every task that falls due.
     */
    private fun idle(sec: Long) = ShadowLooper.idleMainLooper(sec, TimeUnit.SECONDS)

    // A tick a second from a second after start (a restart does not double the ticks); stop ends them, its onStop still sees the timer running
    @Test
    fun ticksEverySecondUntilStopped() {
        timer.start()
        timer.start()
        // Runs only what is due now without moving the clock, so start alone produces no tick.
        ShadowLooper.idleMainLooper()
        assertEquals(0, events.size)
        idle(3)
        assertEquals(3, events.size)

        timer.stop()
        idle(3)
        assertEquals(listOf("tick", "tick", "tick", "stop launched=true"), events)
        // After onStop has run, the timer reports itself no longer launched.
        assertEquals(false, timer.isLaunched)
    }

    // startNow ticks at once (the order timers show their count without a second's gap)
    @Test
    fun startNowTicksAtOnce() {
        timer.startNow()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("tick"), events)
        idle(1)
        // One more second adds one tick on top of the immediate one.
        assertEquals(2, events.size)
    }
}
