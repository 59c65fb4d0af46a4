/*
 * Runs the main screen under Robolectric from registering in a parking to confirming the order the
 * dispatcher gives there. The order state in Core's taximeter data is checked before and after the
 * confirm tap. The dispatch log of ServiceRun shows that the confirmation reached the dispatch.
 */
package ru.zenrenix.www.ui.fragments

import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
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
class IncomingOrderJobTest {

    @After
    fun close() = OrderJobs.close()

    // the driver registers in a parking and the dispatcher gives him an order there; its card opens and he confirms it
    @Test
    fun driverConfirmsTheOrderTheDispatcherGaveHim() {
        val activity = OrderJobs.openMain()
        OrderJobs.find(activity, "River port").performClick()
        OrderJobs.find(activity, "Join the parking").performClick()
        // This find returns once the given order's card shows, so the state check after it sees
        // the order as offered.
        OrderJobs.find(activity, "Pier 2")
        // Until the driver taps, the offered order stays NewOrder; only the confirm tap moves it
        // on.
        assertEquals(Enums.OrderState.NewOrder, Core.getTaximeterData().orderState)

        OrderJobs.view<View>(activity, R.id.byTimeButton).performClick()
        // Accepted is set only after the server answers the tap, hence the wait instead of a
        // direct assert.
        StandIns.waitFor { Core.getTaximeterData().orderState == Enums.OrderState.Accepted }
        assertEquals(1031, Orders.getCurrentOrder()!!.id)
        // The confirmation must also show in the dispatch log under the same id, 1031, that the
        // current order holds.
        StandIns.waitFor { ServiceRun.dispatchLog().contains("order 1031 confirmed by the driver") }
    }
}
