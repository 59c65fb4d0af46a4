/*
 * Checks that the home tab lists the parkings, each with its free orders and crews.
 */
package ru.zenrenix.www.ui.fragments

import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.OrderJobs

@RunWith(RobolectricTestRunner::class)
class ParkingsJobTest {

    @After
    fun close() = OrderJobs.close()

    // the home tab lists the parkings with their free orders and crews (Airport: 1 free order, 3 crews)
    @Test
    fun homeShowsTheParkingsWithCounts() {
        val activity = OrderJobs.openMain()
        OrderJobs.find(activity, "Railway station")
        // The button text holds the name on one line and "free / crews" below it; Airport has 1
        // free order and 3 crews.
        OrderJobs.find(activity, "Airport\n1 / 3")
    }
}
