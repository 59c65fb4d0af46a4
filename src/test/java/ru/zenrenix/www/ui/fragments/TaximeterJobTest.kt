package ru.zenrenix.www.ui.fragments

import android.view.View
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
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

    // J37: the taximeter counts the trip by the shift's tariff from the dispatch; the finish sends its sum
    @Test
    fun taximeterCountsTheTripByTheTariff() {
        val activity = OrderJobs.openMain()
        OrderJobs.find(activity, "Railway station").performClick()
        OrderJobs.find(activity, "Sadovaya 12")
        Orders.getOrder(activity, 5, Orders.getParkingOrderList(1).getByID(1002)!!)
        StandIns.waitFor { Core.getTaximeterData().orderState == Enums.OrderState.Accepted }
        OrderJobs.view<View>(activity, R.id.atPlaceButton).performClick()
        StandIns.waitFor { Core.getTaximeterData().orderState == Enums.OrderState.AtPlace }
        OrderJobs.view<View>(activity, R.id.insideButton).performClick()
        StandIns.waitFor { Core.getTaximeterData().orderState == Enums.OrderState.Inside }

        OrderJobs.view<View>(activity, R.id.btnStartOrStopping).performClick()
        ShadowLooper.idleMainLooper(50, TimeUnit.SECONDS)
        // 100 to board and 0.2 a second of the trip
        assertEquals("110", OrderJobs.view<TextView>(activity, R.id.tx_price).text.toString().trim())

        OrderJobs.view<View>(activity, R.id.btnCalc).performLongClick()
        OrderJobs.view<View>(activity, R.id.button_finish_success).performClick()
        StandIns.waitFor { File("target/stand-in-dispatch.log").readText().contains("order 1002 finished, sum 110") }
    }
}
