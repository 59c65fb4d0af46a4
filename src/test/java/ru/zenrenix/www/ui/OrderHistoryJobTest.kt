/*
 * Requests today's order history and waits for the activity intent it starts. The test builds
 * OrderHistListAct from that intent and looks up both the row with the route and the sum 800.
 */
package ru.zenrenix.www.ui

import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.zenrenix.www.OrderJobs
import ru.zenrenix.www.Orders
import ru.zenrenix.www.StandIns

@RunWith(RobolectricTestRunner::class)
class OrderHistoryJobTest {

    @After
    fun close() = OrderJobs.close()

    // the history (More -> Orders history, MenuProfilePanel.OrderHistItem) lists today's finished orders with their sums
    @Test
    fun historyListsTodaysFinishedOrders() {
        val main = OrderJobs.openMain()
        Orders.sendOrdersHistoryReqToday(main)
        var intent: android.content.Intent? = null
        // The intent is taken inside the wait, so a null result just retries; the first started
        // activity is the one built as the history.
        StandIns.waitFor { intent = shadowOf(main).nextStartedActivity; intent != null }
        val history = Robolectric.buildActivity(OrderHistListAct::class.java, intent).setup().get()
        OrderJobs.find(history, "Lenina 10 - Airport")
        OrderJobs.find(history, "800")
    }
}
