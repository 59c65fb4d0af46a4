/*
 * Runs the main screen under Robolectric through a combined order that holds parts. The driver
 * joins a parking, confirms the order and moves its first part to at place. Each tap is followed
 * by a wait on shared state before the next step, because the server's answers land later: the
 * taximeter data in Core, ServiceRun's dispatch log, or the parts of the current order.
 */
package ru.zenrenix.www.ui.fragments

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zenrenix.www.Core
import ru.zenrenix.www.OrderJobs
import ru.zenrenix.www.R
import ru.zenrenix.www.Orders
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.misc.Enums
import ru.zenrenix.www.service.ServiceRun

/**
 * The runner gives each test a fresh Android application. The qualifiers set a phone-sized screen,
 * so the parking's orders and the parts list lay out as the lookups below expect.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi") // a phone: the parking's orders and the parts list below the order's bar
class CombinedOrderJobTest {

    /**
     * JUnit runs this after every test, passed or failed, so OrderJobs.close always ends a test.
     */
    @After
    fun close() = OrderJobs.close()

    // the dispatcher gives the driver a combined order; confirmed, it goes inside at once, its parts list opens and
    // the driver marks the first part's client at the place: the list follows the server's answer (its next step shows)
    @Test
    fun driverMovesAPartOfHisCombinedOrderOn() {
        // openMain returns the main activity, and every later find and click goes through it.
        val activity = OrderJobs.openMain()
        OrderJobs.find(activity, "Railway station").performClick()
        OrderJobs.find(activity, "Join the parking").performClick()
        // Finding the order's text waits for the parking's order list to load before the confirm
        // button is tapped.
        OrderJobs.find(activity, "Lenina 7")
        OrderJobs.view<android.view.View>(activity, ru.zenrenix.www.R.id.byTimeButton).performClick()
        // The state is awaited as Inside, not Accepted: confirming a combined order puts it
        // straight inside, so an Accepted wait would never be the last state seen.
        StandIns.waitFor { Core.getTaximeterData().orderState == Enums.OrderState.Inside }

        // the order tab shows the parts list
        OrderJobs.click(OrderJobs.find(activity, activity.getString(R.string.menu_order), exact = true))
        OrderJobs.find(activity, "At place", exact = true).performClick()
        // The log line names part 1062 of order 1061 with state 0, which is what the at-place tap
        // sent. The next wait reads the same part back from the current order's combinedOrders.
        StandIns.waitFor { ServiceRun.dispatchLog().contains("part 1062 of the order 1061: state 0") }
        StandIns.waitFor { Orders.getCurrentOrder()!!.combinedOrders.getByID(1062).combineOrderState == Orders.StatePartCombinedEnum.AtPlace }
        // The part's next button appearing shows that the parts list was redrawn from the server's
        // answer.
        OrderJobs.find(activity, "Client in", exact = true)
        // The current order is still the parent, 1061, not the part 1062 that changed.
        assertEquals(1061, Orders.getCurrentOrder()!!.id)
    }
}
