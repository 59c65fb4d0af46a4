/*
 * Takes a prior order from the Prior tab, confirms it from the driver's own prior orders, and
 * cancels it with the first reason in the dialog. Every step is checked against the dispatch log
 * and the parking order list -3. After the cancel, that list is empty and there is no current
 * order.
 */
package ru.zenrenix.www.ui.fragments

import android.content.DialogInterface
import android.view.View
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import ru.zenrenix.www.OrderJobs
import ru.zenrenix.www.Orders
import ru.zenrenix.www.R
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.service.ServiceRun

@RunWith(RobolectricTestRunner::class)
class PreOrderJobTest {

    @After
    fun close() = OrderJobs.close()

    // the driver takes a prior order from the Prior tab, confirms it among his prior orders, then cancels it with a reason
    @Test
    fun driverTakesConfirmsAndCancelsAPriorOrder() {
        val activity = OrderJobs.openMain()
        // The tab title is a string resource, so the lookup uses the localized text.
        OrderJobs.click(OrderJobs.find(activity, activity.getString(R.string.prior), exact = true))
        OrderJobs.click(OrderJobs.find(activity, "Hotel Volga"))
        OrderJobs.view<View>(activity, R.id.getButton).performClick()
        // A taken prior order shows in parking list -3, so it appearing there proves the take
        // succeeded.
        StandIns.waitFor { Orders.getParkingOrderList(-3).getByID(1041) != null }

        // The driver's prior orders are under the order tab, which is opened before its menu is
        // used.
        activity.order()
        OrderJobs.click(OrderJobs.find(activity, activity.getString(R.string.menu_my_prior), exact = true))
        OrderJobs.click(OrderJobs.find(activity, "Hotel Volga"))
        // The same getButton that took the order now confirms it, because the card opened from the
        // driver's own list.
        OrderJobs.view<View>(activity, R.id.getButton).performClick()
        StandIns.waitFor { ServiceRun.dispatchLog().contains("prior order 1041 confirmed") }

        // The list is opened again after the confirmation, so the card reflects the confirmed
        // order.
        OrderJobs.click(OrderJobs.find(activity, activity.getString(R.string.menu_my_prior), exact = true))
        OrderJobs.click(OrderJobs.find(activity, "Hotel Volga"))
        // A held refuse button opens the reasons dialog for a prior order.
        OrderJobs.view<View>(activity, R.id.refuseButton).performLongClick()
        val reasons = ShadowAlertDialog.getLatestAlertDialog()
        // Item 0 is picked; the log line below shows it as reason 1, the index plus one.
        reasons.listView.performItemClick(null, 0, 0)
        reasons.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StandIns.waitFor { ServiceRun.dispatchLog().contains("prior order 1041 cancelled by the driver, reason 1") }
        // The cancelled order leaves list -3, and since prior orders are not current,
        // getCurrentOrder stays null.
        StandIns.waitFor { Orders.getParkingOrderList(-3).isEmpty }
        assertNull(Orders.getCurrentOrder())
    }
}
