/*
 * Takes an order paid by QR code to the bill: the QR payment button appears once the updated order
 * arrives, and tapping it opens a sheet showing the order's QR code. Ten idle seconds prove that
 * time alone neither marks the order paid nor enables finishing. After the dispatch is told that
 * order 1021 is paid, the sheet shows the success status and check mark, and the finish button is
 * enabled.
 */
package ru.zenrenix.www.paymentqr

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import ru.zenrenix.www.Network.MessageIds
import ru.zenrenix.www.OrderJobs
import ru.zenrenix.www.R
import ru.zenrenix.www.StandIns
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PaymentQrJobTest {

    /**
     * Ends the order jobs after the test, even when an assertion fails.
     */
    @After
    fun close() = OrderJobs.close()

    // the bill of an order its client pays by QR shows the order's QR code; the payment is done only when the bank marks it paid
    @Test
    fun billTakesPaymentByQrCode() {
        val activity = OrderJobs.openMain()
        OrderJobs.driveToTheBill(activity, "Zoo", 1021)
        // The order's payment comes with the calculation (an updated order, taken in after 100 ms)
        StandIns.waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); activity.findViewById<View>(R.id.btn_pay_qr).isShown }
        OrderJobs.view<View>(activity, R.id.btn_pay_qr).performClick()
        // The QR image is loaded after the sheet opens, so the wait is on its drawable, not on the
        // dialog.
        StandIns.waitFor { ShadowDialog.getLatestDialog()?.findViewById<ImageView>(R.id.image_qr_code)?.drawable != null }
        val sheet = ShadowDialog.getLatestDialog()
        // Ten seconds pass with no payment, so the unpaid state checked next must hold over time,
        // not just at first.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        assertTrue(sheet.findViewById<View>(R.id.image_qr_code).isShown && !sheet.findViewById<View>(R.id.image_success_check).isShown)
        assertFalse(OrderJobs.view<View>(activity, R.id.button_finish_success).isEnabled)

        // The bank's side: the order is paid
        StandIns.tellDispatch(MessageIds.TEST_MARK_ORDER_PAID, 1021)
        // The same number, 1021, given to driveToTheBill marks this order paid; each check idles
        // 100 ms so the posted status update can land.
        StandIns.waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); sheet.findViewById<TextView>(R.id.text_payment_status).text == activity.getString(R.string.s_payment_with_qr_code_success) }
        assertTrue(sheet.findViewById<View>(R.id.image_success_check).isShown)
        assertTrue(activity.findViewById<View>(R.id.button_finish_success).isEnabled)
    }
}
