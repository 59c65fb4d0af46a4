/*
 * Opens a free order of a parking, checks its card and the size of the start address text, then
 * takes it with the fast button.
 */
package ru.zenrenix.www.ui.fragments

import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.Core
import ru.zenrenix.www.OrderJobs
import ru.zenrenix.www.R
import ru.zenrenix.www.Orders
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.misc.Enums

@RunWith(RobolectricTestRunner::class)
class TakeOrderJobTest {

    @After
    fun close() = OrderJobs.close()

    // a free order of a parking opens its card, its address in the size the driver's font setting gives (normal,
    // medium); the driver takes it (the server has the accept button on: the fast button takes it with 0
    // minutes, the minutes are not offered)
    @Test
    fun driverTakesAFreeOrderWithArrivalMinutes() {
        val activity = OrderJobs.openMain()
        OrderJobs.find(activity, "Railway station").performClick()
        OrderJobs.click(OrderJobs.find(activity, "Lenina 1"))
        // order_info is the card; its start address view is read from it below.
        val card = OrderJobs.view<android.view.View>(activity, R.id.order_info)
        OrderJobs.find(activity, "Mira 5")
        // getDimension and getTextSize both return pixels, so the normal medium size is compared
        // as is.
        assertEquals(activity.resources.getDimension(R.dimen.medium_text_app_norm), card.findViewById<android.widget.TextView>(R.id.tv_source).textSize)

        // byTimeButton takes the order at once, with no minutes dialog, and the next line waits
        // for Accepted.
        OrderJobs.view<android.view.View>(activity, R.id.byTimeButton).performClick()
        StandIns.waitFor { Core.getTaximeterData().orderState == Enums.OrderState.Accepted }
        // The taken order is 1001, the one the card showed.
        assertEquals(1001, Orders.getCurrentOrder()!!.id)
    }
}
