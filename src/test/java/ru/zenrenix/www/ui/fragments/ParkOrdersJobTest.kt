/*
 * Two tests of the home tab. The first opens a parking's orders, joins its queue and leaves it,
 * watching Core's current parking id. The second lists the free orders of all parkings from the
 * Free tab.
 */
package ru.zenrenix.www.ui.fragments

import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.Core
import ru.zenrenix.www.OrderJobs
import ru.zenrenix.www.StandIns

@RunWith(RobolectricTestRunner::class)
class ParkOrdersJobTest {

    @After
    fun close() = OrderJobs.close()

    // a parking's button opens its free orders; its register button puts the driver in its queue
    @Test
    fun parkingShowsItsOrdersAndRegistersTheDriver() {
        val activity = OrderJobs.openMain()
        OrderJobs.find(activity, "Airport").performClick()
        // The parking's free order has to show before the join button is used.
        OrderJobs.find(activity, "Center")

        OrderJobs.find(activity, "Join the parking").performClick()
        // The airport parking has id 2; the join is done once Core records it.
        StandIns.waitFor { Core.getCurrentParkingId() == 2 }
        // The leave button replaces the join button only after the join, so it is found before it
        // is clicked.
        OrderJobs.find(activity, "Leave the parking")
        OrderJobs.find(activity, "Leave the parking").performClick()
        // -1 stands for no parking: leaving resets the id to it.
        StandIns.waitFor { Core.getCurrentParkingId() == -1 }
        assertEquals(-1, Core.getCurrentParkingId())
    }

    // the home tab's Free list (HomeFragment's free-orders code) shows the free orders of every parking
    @Test
    fun freeTabListsTheFreeOrdersOfAllParkings() {
        val activity = OrderJobs.openMain()
        // The exact match keeps other texts that contain the word from being picked.
        OrderJobs.click(OrderJobs.find(activity, "Free", exact = true))
        // An order row shows its start and end parkings joined by a dash.
        OrderJobs.find(activity, "Airport - Center")
    }
}
