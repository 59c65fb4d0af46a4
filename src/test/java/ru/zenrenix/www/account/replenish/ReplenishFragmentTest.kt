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
import ru.zenrenix.www.account.R
import ru.zenrenix.www.account.balance.presentation.BalanceFragment
import ru.zenrenix.www.account.replenish.presentation.ReplenishFragment

@RunWith(RobolectricTestRunner::class)
class ReplenishFragmentTest {

    // J51: a replenishment by the driver's bank card waits until the gate has it paid, then the screen closes
    @Test
    fun replenishByBankCardClosesOnceTheGateHasItPaid() {
        StandIns.payments()
        val activity = Money.openAccountActivity()
        activity.await<BalanceFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .clickRow(activity.getString(R.string.btn_put_balance))
        val view = activity.await<ReplenishFragment>().requireView()
        StandIns.waitFor { view.findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount == 2 }
        view.findViewById<EditText>(R.id.edit_text_sum).setText("250")
        val button = view.findViewById<Button>(R.id.button_replenish)
        StandIns.waitFor { button.isEnabled }
        Money.click(button)

        val paymentId = Money.awaitPaymentId()
        assertTrue(activity.current() is ReplenishFragment)
        Money.gate("POST", "/test/payments/$paymentId/paid")
        StandIns.waitFor { activity.current() is BalanceFragment }
        assertTrue(Money.gate("GET", "/api/v2/payments/balance/$paymentId").contains("\"amount\":\"250.0\""))
    }
}
