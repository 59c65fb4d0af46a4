/*
 * Drives the replenish screen end to end under Robolectric. Each test opens the account activity,
 * taps the balance list's replenish row, waits for the replenish fragment's list to hold two rows,
 * enters a sum and presses the replenish button. Money.newPayment wraps that click and returns the
 * id of the payment it created. The test settles the payment through the gate's /test/payments
 * route and reads it back through the balance-payment route. The order matters: the sum is typed
 * and the button enabled before the click, and the gate is told the outcome only once the payment
 * id is known.
 */
package ru.zenrenix.www.account.replenish

import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.account.Money
import ru.zenrenix.www.account.Money.await
import ru.zenrenix.www.account.Money.clickRow
import ru.zenrenix.www.account.Money.current
import ru.zenrenix.www.account.Money.shows
import ru.zenrenix.www.account.R
import ru.zenrenix.www.account.balance.presentation.BalanceFragment
import ru.zenrenix.www.account.replenish.presentation.ReplenishFragment

@RunWith(RobolectricTestRunner::class)
class ReplenishFragmentTest {

    // a replenishment by the driver's bank card waits until the gate has it paid, then the screen closes
    @Test
    fun replenishByBankCardClosesOnceTheGateHasItPaid() {
        StandIns.payments()
        val activity = Money.openAccountActivity()
        activity.await<BalanceFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .clickRow(activity.getString(R.string.btn_put_balance))
        val view = activity.await<ReplenishFragment>().requireView()
        // The two rows are awaited before the sum is typed; the safe call on adapter keeps the
        // check false, not failing, while no adapter is set.
        StandIns.waitFor { view.findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount == 2 }
        view.findViewById<EditText>(R.id.edit_text_sum).setText("250")
        val button = view.findViewById<Button>(R.id.button_replenish)
        StandIns.waitFor { button.isEnabled }
        // newPayment runs the click inside its block and yields the new payment's id, which the
        // gate paths below are built from.
        val paymentId = Money.newPayment { Money.click(button) }
        // Before the gate answers, the screen must still be the replenish fragment, so a screen
        // that closed without waiting for the paid status fails here.
        assertTrue(activity.current() is ReplenishFragment)
        Money.gate("POST", "/test/payments/$paymentId/paid")
        StandIns.waitFor { activity.current() is BalanceFragment }
        // The entered 250 comes back from the gate as the string "250.0", so the assertion matches
        // that exact JSON fragment.
        assertTrue(Money.gate("GET", "/api/v2/payments/balance/$paymentId").contains("\"amount\":\"250.0\""))
    }

    // The gate's final answers other than paid: a declined payment shows its reason and the screen stays;
    // one waiting for the bank opens the bank's page
    @Test
    fun declinedPaymentShowsTheReasonAndWaitingOneOpensTheBankPage() {
        StandIns.payments()
        val activity = Money.openAccountActivity()
        activity.await<BalanceFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .clickRow(activity.getString(R.string.btn_put_balance))
        val view = activity.await<ReplenishFragment>().requireView()
        StandIns.waitFor { view.findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount == 2 }
        val button = view.findViewById<Button>(R.id.button_replenish)
        // A comma is used as the decimal separator; "120,5" is read as 120.5, as the balance check
        // at the end of the test confirms.
        view.findViewById<EditText>(R.id.edit_text_sum).setText("120,5")
        StandIns.waitFor { button.isEnabled }

        // The first payment is created and declined in one line; the status=failed query selects
        // the declined outcome at the gate.
        Money.gate("POST", "/test/payments/${Money.newPayment { Money.click(button) }}/paid?status=failed")
        // Both the message and the re-enabled button are awaited, so the second click below finds
        // the button usable.
        StandIns.waitFor { activity.shows("Payment declined") && button.isEnabled }
        assertTrue(activity.current() is ReplenishFragment)

        // The sum still in the field makes a second payment, and its id is kept for the balance
        // check.
        val second = Money.newPayment { Money.click(button) }
        Money.gate("POST", "/test/payments/$second/paid?status=waiting_confirm")
        // The web confirmation fragment is awaited by class name; it is the screen that the
        // waiting_confirm status leads to.
        activity.await("ReplenishWebConfirmationFragment")
        assertTrue(Money.gate("GET", "/api/v2/payments/balance/$second").contains("\"amount\":\"120.5\""))
    }
}
