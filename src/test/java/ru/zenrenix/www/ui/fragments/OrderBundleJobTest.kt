/*
 * Opens a parking's order card and checks that its special type row names an order bundle type
 * taken from the server.
 */
package ru.zenrenix.www.ui.fragments

import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.OrderJobs
import ru.zenrenix.www.R

@RunWith(RobolectricTestRunner::class)
class OrderBundleJobTest {

    @After
    fun close() = OrderJobs.close()

    // the server's order bundle types (OrderBundleStorage asks for them when their version is new) name
    // the special type row of an order's card
    @Test
    fun orderCardShowsTheOrderBundleType() {
        val activity = OrderJobs.openMain()
        OrderJobs.find(activity, "River port").performClick()
        // OrderJobs.click is used instead of performClick on the found text, since the order row
        // may need the click on its list item.
        OrderJobs.click(OrderJobs.find(activity, "Port hotel"))
        OrderJobs.view<android.view.View>(activity, R.id.order_info)
        // Finding the bundle's name in the card is the whole check; find is expected to fail if it
        // never appears.
        OrderJobs.find(activity, "Airport transfer")
    }
}
