/*
 * While the driver holds order 1011, taken directly with Orders.getOrder, the dispatcher puts
 * order 1012 in his queue. The test confirms the queued order with the queue button. It checks the
 * queued order's flag and the dispatch log, and checks that the current order is still 1011.
 */
package ru.zenrenix.www.ui.fragments

import android.view.View
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.Core
import ru.zenrenix.www.OrderJobs
import ru.zenrenix.www.Orders
import ru.zenrenix.www.R
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.misc.Enums
import ru.zenrenix.www.service.ServiceRun

@RunWith(RobolectricTestRunner::class)
class QueueOrderJobTest {

    @After
    fun close() = OrderJobs.close()

    // while the driver is on an order the dispatcher puts the next one in his queue; the app offers it and he confirms it
    @Test
    fun driverConfirmsTheOrderPutInHisQueue() {
        val activity = OrderJobs.openMain()
        OrderJobs.find(activity, "River port").performClick()
        // The parking's order list is loaded before getParkingOrderList is read, or getByID could
        // return null.
        OrderJobs.find(activity, "Port gate")
        // Takes order 1011 from parking 3 with 5 arrival minutes, skipping the card.
        Orders.getOrder(activity, 5, Orders.getParkingOrderList(3).getByID(1011)!!)
        StandIns.waitFor { Core.getTaximeterData().orderState == Enums.OrderState.Accepted }

        // The queued order's text appearing shows that the app offers it.
        OrderJobs.find(activity, "Port terminal")
        OrderJobs.view<View>(activity, R.id.btnQueue).performClick()
        // isConfirmed becomes true once the server accepts the queue confirmation, so it is
        // polled.
        StandIns.waitFor { Orders.getQueueOrderList().getByID(1012)!!.isConfirmed }
        StandIns.waitFor { ServiceRun.dispatchLog().contains("order 1012 confirmed in the queue") }
        // Confirming a queued order does not replace the current one.
        assertTrue(Orders.getCurrentOrder()!!.id == 1011)
    }
}
