package ru.zenrenix.www.ui.fragments

import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.zenrenix.www.Core
import ru.zenrenix.www.Network.MessageIds
import ru.zenrenix.www.OrderJobs
import ru.zenrenix.www.R
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.misc.Enums
import ru.zenrenix.www.service.ServiceRun
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MovingToClientJobTest {

    @After
    fun close() = OrderJobs.close()

    // the dispatch lets the driver say he is on his way; he takes an order with 12 minutes: the card counts them
    // down, he taps "On my way", then "I am here", and waiting is not paid before his 12 minutes are over
    @Test
    fun driverOnHisWayArrivesWithinHisMinutes() {
        // The dispatch is told before openMain, so the app sees these order-state settings from
        // its first sign-in.
        StandIns.tellDispatch(MessageIds.TEST_SET_ORDER_STATES, 1, 0)
        val activity = OrderJobs.openMain()
        // The last argument takes the order with 12 arrival minutes, which the countdown text
        // below must reflect.
        OrderJobs.takeOrder(activity, "Lenina 1", 1001, 12)
        val minutes = OrderJobs.view<TextView>(activity, R.id.minutesText)
        // 12 minutes show as 0:12, hours before the colon.
        StandIns.waitFor { minutes.text.toString() == "0:12" }

        OrderJobs.find(activity, "On my way", exact = true).performClick()
        // The next tap is made only after the first step is logged, so the two steps reach the
        // dispatch in order.
        StandIns.waitFor { ServiceRun.dispatchLog().contains("order 1001: moving to the client") }
        OrderJobs.find(activity, "I am here", exact = true).performClick()
        StandIns.waitFor { Core.getTaximeterData().orderState == Enums.OrderState.AtPlace }
        StandIns.waitFor { ServiceRun.dispatchLog().contains("order 1001: at place") }
        // Two seconds of looper time pass after the arrival, far below the 12 promised minutes.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // Inside the promised minutes, waiting is not counted even though the state is AtPlace.
        assertFalse(Core.getTaximeterData().isWaiting)
    }
}
