package ru.zenrenix.www.ui.fragments

import android.view.View
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.Core
import ru.zenrenix.www.OrderJobs
import ru.zenrenix.www.Orders
import ru.zenrenix.www.R
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.misc.Enums

@RunWith(RobolectricTestRunner::class)
class OrderStatesJobTest {

    @After
    fun close() = OrderJobs.close()

    // J35: a taken order goes at place, inside (the taximeter), and is finished from the bill
    @Test
    fun orderGoesThroughItsStatesToTheFinish() {
        val activity = OrderJobs.openMain()
        OrderJobs.find(activity, "Railway station").performClick()
        OrderJobs.find(activity, "Sadovaya 12")
        Orders.getOrder(activity, 5, Orders.getParkingOrderList(1).getByID(1002)!!)
        StandIns.waitFor { Core.getTaximeterData().orderState == Enums.OrderState.Accepted }

        OrderJobs.view<View>(activity, R.id.atPlaceButton).performClick()
        StandIns.waitFor { Core.getTaximeterData().orderState == Enums.OrderState.AtPlace }
        OrderJobs.view<View>(activity, R.id.insideButton).performClick()
        StandIns.waitFor { Core.getTaximeterData().orderState == Enums.OrderState.Inside }

        OrderJobs.view<View>(activity, R.id.btnCalc).performLongClick()
        OrderJobs.view<View>(activity, R.id.button_finish_success).performClick()
        StandIns.waitFor { Orders.getCurrentOrder() == null }
    }
}
