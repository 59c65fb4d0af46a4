/*
 * Runs a case where the driver's link drops while he holds an order. The test takes order 1051 and
 * disconnects through Network's singleton. It then waits for the dispatch log to record the order
 * taken back, and checks that the app has cleared the current order and reset the order state to
 * None.
 */
package ru.zenrenix.www.ui.fragments

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zenrenix.www.Core
import ru.zenrenix.www.Network.Network
import ru.zenrenix.www.OrderJobs
import ru.zenrenix.www.Orders
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.misc.Enums
import ru.zenrenix.www.service.ServiceRun

/**
 * The qualifiers set a phone-sized screen for all lookups in this class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi") // a phone: the parking's orders and the parts list below the order's bar
class LostOrderJobTest {

    @After
    fun close() = OrderJobs.close()

    // the driver's link drops while he is on an order; the dispatcher takes it back meanwhile, and after the
    // reconnect the server says it is lost: the app drops it
    @Test
    fun orderTakenBackWhileOfflineIsDroppedAfterTheReconnect() {
        val activity = OrderJobs.openMain()
        // takeOrder leaves the driver holding order 1051, the id the log line below expects.
        OrderJobs.takeOrder(activity, "Sadovaya 3", 1051)

        // Only the disconnect is triggered here; the take-back and the later server answer come
        // from the other side.
        Network.getInstance().disconnect()
        StandIns.waitFor { ServiceRun.dispatchLog().contains("order 1051 taken back from the driver while he was offline") }
        // The order is cleared only after the take-back is logged, so the two waits run in this
        // order.
        StandIns.waitFor { Orders.getCurrentOrder() == null }
        // Core's order state must fall back to None together with the current order, not keep the
        // last active state.
        assertEquals(Enums.OrderState.None, Core.getTaximeterData().orderState)
    }
}
