/*
 * Takes order 1013 directly and refuses it. The test picks the second reason in the dialog, writes
 * a comment in a second dialog and confirms it. It checks that the log holds the reason number and
 * the comment text.
 */
package ru.zenrenix.www.ui.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import ru.zenrenix.www.Core
import ru.zenrenix.www.OrderJobs
import ru.zenrenix.www.Orders
import ru.zenrenix.www.R
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.misc.Enums
import ru.zenrenix.www.service.ServiceRun

@RunWith(RobolectricTestRunner::class)
class RefuseWithReasonJobTest {

    @After
    fun close() = OrderJobs.close()

    // the driver refuses the order the dispatcher offered him: he picks the reason "Other" and writes why
    @Test
    fun driverRefusesTheOfferedOrderWithAReasonAndComment() {
        val activity = OrderJobs.openMain()
        OrderJobs.find(activity, "River port").performClick()
        OrderJobs.find(activity, "Port hotel")
        // Takes order 1013 from parking 3 with 5 minutes; the parking's list was loaded by the
        // find above.
        Orders.getOrder(activity, 5, Orders.getParkingOrderList(3).getByID(1013)!!)
        StandIns.waitFor { Core.getTaximeterData().orderState == Enums.OrderState.Accepted }

        OrderJobs.view<View>(activity, R.id.refuseButton).performLongClick()
        val reasons = ShadowAlertDialog.getLatestAlertDialog()
        // Item 1 is the "Other" reason; the log shows it as reason 2, the index plus one.
        reasons.listView.performItemClick(null, 1, 1)
        reasons.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the looper lets the comment dialog open before it is fetched.
        ShadowLooper.idleMainLooper()
        // The latest dialog is now the comment dialog, no longer the reasons one.
        val comment = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The comment field is the first EditText among the dialog's views that texts returns.
        OrderJobs.texts(comment.window!!.decorView).first { it is EditText }.setText("Flat tyre")
        comment.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The order is cleared and the cancel id reset only after the server answers.
        StandIns.waitFor { Orders.getCurrentOrder() == null && Core.sDriverCancelOrderId == -1 }
        // The log line holds the reason number followed by the written comment.
        assertTrue(ServiceRun.dispatchLog().contains("order 1013 refused, reason 2 Flat tyre"))
    }
}
