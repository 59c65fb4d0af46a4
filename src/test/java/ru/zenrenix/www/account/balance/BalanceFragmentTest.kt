/*
 * Opens AccountActivity and checks the toolbar spinner of the balance screen: two accounts, their
 * titles, and their sums with currency.
 */
package ru.zenrenix.www.account.balance

import android.widget.Spinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.account.Money
import ru.zenrenix.www.account.Money.await
import ru.zenrenix.www.account.R
import ru.zenrenix.www.account.balance.presentation.BalanceFragment
import ru.zenrenix.www.core.presentation.toolbar.ToolbarSpinnerItem

@RunWith(RobolectricTestRunner::class)
class BalanceFragmentTest {

    // the balance screen shows the accounts of the dispatch server with their sums and currency
    @Test
    fun balanceShowsTheAccountsOfTheDispatchServer() {
        val activity = Money.openAccountActivity()
        val fragment = activity.await<BalanceFragment>()
        val spinner = fragment.requireView().findViewById<Spinner>(R.id.spinner)
        // The spinner fills once the accounts arrive, so the test waits for both.
        StandIns.waitFor { (spinner.adapter?.count ?: 0) == 2 }

        val items = (0 until 2).map { spinner.adapter.getItem(it) as ToolbarSpinnerItem }
        // The main account's sum is the stand-in's (other tests may have moved it); the bonus account stays
        assertEquals(listOf(activity.getString(R.string.s_main_account), "Bonus"), items.map { it.title })
        // Any sum with two decimals passes, such as 1234.50 RUB.
        assertTrue(items[0].subtitle.matches(Regex("\\d+\\.\\d\\d RUB")))
        // Only the bonus account's sum is checked exactly.
        assertEquals("200.00 RUB", items[1].subtitle)
    }
}
