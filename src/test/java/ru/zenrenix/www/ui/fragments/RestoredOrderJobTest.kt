/*
 * Takes order 1002 and moves it to AtPlace. It then closes OrderJobs, starts a new process through
 * StandIns and reopens the main screen. The sign-in must bring back the same order and its AtPlace
 * state from the server, since the new process starts with no current order.
 */
package ru.zenrenix.www.ui.fragments

import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
class RestoredOrderJobTest {

    @After
    fun close() = OrderJobs.close()

    // the app starts anew while the driver is at place on an order: at the sign-in the server gives it back with its state
    @Test
    fun currentOrderComesBackWithItsStateAtTheSignIn() {
        val activity = OrderJobs.openMain()
        OrderJobs.takeOrder(activity, "Sadovaya 12", 1002)
        // The at-place tap is needed because the state restored after the restart is the one
        // compared below.
        OrderJobs.view<View>(activity, R.id.atPlaceButton).performClick()
        StandIns.waitFor { Core.getTaximeterData().orderState == Enums.OrderState.AtPlace }

        OrderJobs.close() // a new process has no order
        // The process restarts after the close, so the old activity's state does not carry over.
        StandIns.newProcess()
        // The new process must start with no current order, or the restore below would prove
        // nothing.
        assertNull(Orders.getCurrentOrder())
        OrderJobs.openMain()
        // The order comes back only after the sign-in, hence the wait.
        StandIns.waitFor { Orders.getCurrentOrder()?.id == 1002 }
        // The restored state must be AtPlace, not the Accepted state a freshly taken order would
        // have.
        assertEquals(Enums.OrderState.AtPlace, Core.getTaximeterData().orderState)
    }
}
