/*
 * Tests of the taximeter fare: 100 to board plus 0.2 a second of the trip, with waiting at the
 * place free for 120 seconds and paid afterwards. The tests advance the main looper by set
 * seconds, so the sums are exact. They read the sum from the screen, from Core's taximeter data or
 * from the dispatch log file under target. takeToPlace brings an order to AtPlace, and startTrip
 * moves it inside and starts the count.
 */
package ru.zenrenix.www.ui.fragments

import android.view.View
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.zenrenix.www.Core
import ru.zenrenix.www.OrderJobs
import ru.zenrenix.www.Orders
import ru.zenrenix.www.R
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.misc.Enums
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TaximeterJobTest {

    @After
    fun close() = OrderJobs.close()

    // the taximeter counts the trip by the shift's tariff from the dispatch; the finish sends its sum
    @Test
    fun taximeterCountsTheTripByTheTariff() {
        val activity = takeToPlace(1002, "Sadovaya 12")
        startTrip(activity)
        // 50 s at 0.2 is 10, and with the 100 to board the sum is 110.
        ShadowLooper.idleMainLooper(50, TimeUnit.SECONDS)
        // 100 to board and 0.2 a second of the trip
        assertEquals("110", OrderJobs.view<TextView>(activity, R.id.tx_price).text.toString().trim())

        // A long press on the calculate button opens the bill with the finish button.
        OrderJobs.view<View>(activity, R.id.btnCalc).performLongClick()
        OrderJobs.view<View>(activity, R.id.button_finish_success).performClick()
        // The finish must reach the dispatch with the same 110 shown on screen.
        StandIns.waitFor { File("target/stand-in-dispatch.log").readText().contains("order 1002 finished, sum 110") }
    }

    // Waiting at the place is free for 2 minutes, then paid; the paid waiting stays in the trip's sum
    @Test
    fun paidWaitingAfterTheFreeMinutesGoesIntoTheTrip() {
        // taken at the place (0 min): the waiting starts at the first tick after the arrival time, the acceptance (server clock)
        val activity = takeToPlace(1001, "Mira 5", minutes = 0)
        // A real pause before the looper is idled, so the first tick falls after the acceptance
        // time the existing comment names.
        Thread.sleep(1500)
        ShadowLooper.idleMainLooper(100, TimeUnit.SECONDS)
        // After 100 s the free waiting is not over, so the sum is only the 100 to board.
        assertEquals(100f, Core.getTaximeterData().sum)
        // Another 40 s make 140 s, about 20 s beyond the free two minutes, so paid waiting has
        // started.
        ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS)
        val waited = Core.getTaximeterData().sum
        assertTrue(waited > 100f)
        startTrip(activity)
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        // 10 s of trip at 0.2 add 2 to the waited sum. The delta of 0.01 absorbs float error.
        assertEquals(waited + 2f, Core.getTaximeterData().sum, 0.01f)
    }

    // the bill shows the trip's sum, all of it in cash; its finish button ends the order with that sum
    @Test
    fun billShowsTheSumAndFinishesTheOrder() {
        // Order 1003 is taken from the Airport parking, id 2, with its destination text used to
        // await the list.
        val activity = takeToPlace(1003, "Center", "Airport", 2)
        startTrip(activity)
        // 20 s at 0.2 give 4, so the bill's sum is 104.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS)
        OrderJobs.view<View>(activity, R.id.btnCalc).performLongClick()
        assertEquals("104", OrderJobs.view<TextView>(activity, R.id.tv_sum).text.toString().trim())
        // The cash field shows the same 104 with two decimals.
        assertEquals("104.00", OrderJobs.view<TextView>(activity, R.id.tv_cash_sum).text.toString())
        OrderJobs.view<View>(activity, R.id.button_finish_success).performClick()
        // The bill's finish clears the current order before the log is checked.
        StandIns.waitFor { Orders.getCurrentOrder() == null }
        StandIns.waitFor { File("target/stand-in-dispatch.log").readText().contains("order 1003 finished, sum 104") }
    }

    // the driver starts a border ride from the orders tab; the dispatch numbers it and the finish ends it with its sum
    @Test
    fun borderRideStartedByTheDriver() {
        val activity = OrderJobs.openMain()
        OrderJobs.click(OrderJobs.find(activity, activity.getString(R.string.menu_order), exact = true))
        OrderJobs.click(OrderJobs.find(activity, activity.getString(R.string.menu_border)))
        // Ids above 5000 are the ones the dispatch gives border rides, so this wait means the ride
        // is numbered.
        StandIns.waitFor { Core.getTaximeterData().orderId > 5000 }
        // A border ride starts from this button with no inside step.
        OrderJobs.view<View>(activity, R.id.btnStartOrStopping).performClick()
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS)
        OrderJobs.view<View>(activity, R.id.btnCalc).performLongClick()
        OrderJobs.view<View>(activity, R.id.button_finish_success).performClick()
        // The id is read after the finish tap so the log line can be matched by it.
        val id = Core.getTaximeterData().orderId
        // 30 s at 0.2 give 6, so the sum is 106.
        StandIns.waitFor { File("target/stand-in-dispatch.log").readText().contains("order $id finished, sum 106") }
    }

    /**
     * Opens the main screen and the given parking, takes the order by id with the given minutes,
     * and waits until it is AtPlace. The parking's list is loaded by the find on the destination,
     * or getByID returns null.
     */
    private fun takeToPlace(orderId: Int, dest: String, parking: String = "Railway station", parkingId: Int = 1, minutes: Byte = 5): android.app.Activity {
        val activity = OrderJobs.openMain()
        OrderJobs.find(activity, parking).performClick()
        OrderJobs.find(activity, dest)
        Orders.getOrder(activity, minutes, Orders.getParkingOrderList(parkingId).getByID(orderId)!!)
        // With minutes above 0 the order is Accepted first and needs the at-place tap. With 0 it
        // goes to AtPlace by itself.
        if (minutes > 0) {
            StandIns.waitFor { Core.getTaximeterData().orderState == Enums.OrderState.Accepted }
            OrderJobs.view<View>(activity, R.id.atPlaceButton).performClick()
        }
        StandIns.waitFor { Core.getTaximeterData().orderState == Enums.OrderState.AtPlace }
        return activity
    }

    /**
     * Moves the order inside and starts the taximeter; the start tap is made only once Inside is
     * reached.
     */
    private fun startTrip(activity: android.app.Activity) {
        OrderJobs.view<View>(activity, R.id.insideButton).performClick()
        StandIns.waitFor { Core.getTaximeterData().orderState == Enums.OrderState.Inside }
        OrderJobs.view<View>(activity, R.id.btnStartOrStopping).performClick()
    }
}
