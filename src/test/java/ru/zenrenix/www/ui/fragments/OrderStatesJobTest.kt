/*
 * Drives a taken order through at place and inside to the bill with OrderJobs.driveToTheBill, then
 * finishes it. After the finish, the test registers the driver in a parking again and checks that
 * the next order there shows. This proves that the finished order no longer blocks a new one.
 */
package ru.zenrenix.www.ui.fragments

import android.view.View
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.OrderJobs
import ru.zenrenix.www.Orders
import ru.zenrenix.www.R
import ru.zenrenix.www.StandIns

@RunWith(RobolectricTestRunner::class)
class OrderStatesJobTest {

    @After
    fun close() = OrderJobs.close()

    // a taken order goes at place, inside (the taximeter), and is finished from the bill; then the dispatcher
    // gives the driver the next order where he registers
    @Test
    fun orderGoesThroughItsStatesToTheFinish() {
        val activity = OrderJobs.openMain()
        // driveToTheBill leaves the bill open for order 1002, so its finish button is present.
        OrderJobs.driveToTheBill(activity, "Sadovaya 12", 1002)
        OrderJobs.view<View>(activity, R.id.button_finish_success).performClick()
        // The order is cleared only after the server answers the finish, so the parking is joined
        // only after this wait.
        StandIns.waitFor { Orders.getCurrentOrder() == null }
        OrderJobs.find(activity, "River port").performClick()
        OrderJobs.find(activity, "Join the parking").performClick()
        // The next order's text appearing is the whole check for the new offer.
        OrderJobs.find(activity, "Pier 2")
    }
}
