/*
 * Takes order 1001, refuses it with a long press on the refuse button and checks the results. The
 * current order must be cleared, Core.sDriverCancelOrderId must be back at -1 and the log must
 * show the refusal. The order must also return to parking 1's free list.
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
import ru.zenrenix.www.service.ServiceRun

@RunWith(RobolectricTestRunner::class)
class RefuseOrderJobTest {

    @After
    fun close() = OrderJobs.close()

    // the driver refuses the order he took (the refuse button, held); the server frees it and it is no longer his
    @Test
    fun driverRefusesTheOrderHeTook() {
        val activity = OrderJobs.openMain()
        // takeOrder leaves 1001 as the current order, the id the log line below names.
        OrderJobs.takeOrder(activity, "Lenina 1", 1001)

        // No reasons dialog is answered here, and the log records the refusal with reason 0.
        OrderJobs.view<View>(activity, R.id.refuseButton).performLongClick()
        // Both conditions are awaited together, so a cleared order with a pending cancel id does
        // not pass.
        StandIns.waitFor { Orders.getCurrentOrder() == null && Core.sDriverCancelOrderId == -1 }
        assertTrue(ServiceRun.dispatchLog().contains("order 1001 refused, reason 0"))
        // Once freed, the order shows again among parking 1's free orders.
        StandIns.waitFor { Orders.getParkingOrderList(1).getByID(1001) != null }
    }
}
