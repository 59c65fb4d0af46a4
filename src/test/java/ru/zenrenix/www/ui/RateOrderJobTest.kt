/*
 * Takes order 1002 from the Railway station parking, moves it to at-place and inside, and finishes
 * it successfully. Once Orders allows rating the last order, More → Rate the last order is opened;
 * a rating of 4 with a comment must then appear in the dispatch log for order 1002.
 */
package ru.zenrenix.www.ui

import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import ru.zenrenix.www.Core
import ru.zenrenix.www.OrderJobs
import ru.zenrenix.www.Orders
import ru.zenrenix.www.R
import ru.zenrenix.www.ShiftJobs
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.misc.Enums
import ru.zenrenix.www.service.ServiceRun

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi") // a phone: More's rows scroll under its crew states
class RateOrderJobTest {

    @After
    fun close() = OrderJobs.close()

    // after finishing an order the driver rates it from More → Rate the last order
    @Test
    fun driverRatesHisLastOrder() {
        val main = OrderJobs.openMain()
        OrderJobs.find(main, "Railway station").performClick()
        OrderJobs.find(main, "Sadovaya 12")
        // getOrder takes order 1002 from parking 1's list; each state that follows is awaited
        // because the effect of each button arrives asynchronously.
        Orders.getOrder(main, 0, Orders.getParkingOrderList(1).getByID(1002)!!)
        StandIns.waitFor { Core.getTaximeterData().orderState == Enums.OrderState.AtPlace }
        OrderJobs.view<View>(main, R.id.insideButton).performClick()
        StandIns.waitFor { Core.getTaximeterData().orderState == Enums.OrderState.Inside }
        // btnCalc gets a long click, not a plain click, before button_finish_success is pressed.
        OrderJobs.view<View>(main, R.id.btnCalc).performLongClick()
        OrderJobs.view<View>(main, R.id.button_finish_success).performClick()
        StandIns.waitFor { Orders.isCanSetRatingForLastOrder() }

        main.more()
        ShiftJobs.click(main, main.getString(R.string.set_rating))
        val rating = Robolectric.buildActivity(OrderRatingActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        rating.findViewById<RatingBar>(R.id.rating_bar).rating = 4f
        rating.findViewById<EditText>(R.id.et_comment).setText("Polite client")
        rating.findViewById<View>(R.id.btn_set_rating).performClick()
        StandIns.waitFor { ServiceRun.dispatchLog().contains("order 1002 rated 4 Polite client") }
    }
}
