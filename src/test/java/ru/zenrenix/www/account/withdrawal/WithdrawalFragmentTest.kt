/*
 * Tests the withdrawal screen opened from the balance list's get-balance row. The first test reads
 * the main balance, withdraws 250 and waits for the balance fragment to return with a changed
 * figure. The second feeds three sums into the field and records whether the withdrawal button is
 * enabled after each one. Both wait for the fragment's list to hold two rows before they touch the
 * sum field.
 */
package ru.zenrenix.www.account.withdrawal

import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.account.Money
import ru.zenrenix.www.account.Money.await
import ru.zenrenix.www.account.Money.mainBalance
import ru.zenrenix.www.account.Money.clickRow
import ru.zenrenix.www.account.R
import ru.zenrenix.www.account.balance.presentation.BalanceFragment
import ru.zenrenix.www.account.withdrawal.presentation.WithdrawalFragment

@RunWith(RobolectricTestRunner::class)
class WithdrawalFragmentTest {

    // a withdrawal to the driver's withdrawal card goes to the dispatch server, which debits the main account
    @Test
    fun withdrawalToACardDebitsTheMainAccount() {
        StandIns.payments()
        val activity = Money.openAccountActivity()
        // The balance is read before navigating, so the later difference covers only this
        // withdrawal.
        val before = activity.mainBalance()
        activity.await<BalanceFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .clickRow(activity.getString(R.string.get_balance))
        val view = activity.await<WithdrawalFragment>().requireView()
        StandIns.waitFor { view.findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount == 2 }
        view.findViewById<EditText>(R.id.edit_text_sum).setText("250")
        val button = view.findViewById<Button>(R.id.button_withdrawal)
        StandIns.waitFor { button.isEnabled }
        Money.click(button)

        activity.await<BalanceFragment>()
        // Waiting for any change keeps the assertion below from reading a figure the debit has not
        // reached yet.
        StandIns.waitFor { activity.mainBalance() != before }
        // The expected balance is the old one less 250; for example, 1000 must read 750. The 0.001
        // delta absorbs float rounding.
        assertEquals(before - 250f, activity.mainBalance(), 0.001f)
    }

    // The sum rules of the dispatch server's settings (min 100, 3000 a day): below the minimum or over the day's limit
    // the withdrawal stays off; the minimum itself, written with a comma, is accepted
    @Test
    fun withdrawalSumWithinTheMinimumAndTheDayLimit() {
        StandIns.payments()
        val activity = Money.openAccountActivity()
        activity.await<BalanceFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .clickRow(activity.getString(R.string.get_balance))
        val view = activity.await<WithdrawalFragment>().requireView()
        StandIns.waitFor { view.findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount == 2 }
        val sum = view.findViewById<EditText>(R.id.edit_text_sum)
        val button = view.findViewById<Button>(R.id.button_withdrawal)

        // Each sum is set, then the main looper is idled so that work posted by the text change
        // runs before the button state is read. The results keep the order of the inputs.
        val enabled = listOf("99.99", "3000.01", "100,0").map { sum.setText(it); ShadowLooper.idleMainLooper(); button.isEnabled }
        // 99.99 is under the minimum of 100, 3000.01 is over the 3000 day limit, and "100,0"
        // equals the minimum, so only the last enables the button.
        assertEquals(listOf(false, false, true), enabled)
    }
}
