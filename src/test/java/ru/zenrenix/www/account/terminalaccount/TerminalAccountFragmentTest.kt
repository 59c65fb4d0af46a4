/*
 * Checks that the terminal-account screen, reached from the balance list's terminal-account row,
 * lists the accounts the dispatch server sent. The row for T-100 must show its warrant line.
 */
package ru.zenrenix.www.account.terminalaccount

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.account.Money
import ru.zenrenix.www.account.Money.await
import ru.zenrenix.www.account.Money.clickRow
import ru.zenrenix.www.account.Money.row
import ru.zenrenix.www.account.R
import ru.zenrenix.www.account.balance.presentation.BalanceFragment

@RunWith(RobolectricTestRunner::class)
class TerminalAccountFragmentTest {

    // the terminal accounts the dispatch server sent after sign-in, with their warrant numbers
    @Test
    fun terminalAccountsOfTheDispatchServer() {
        val activity = Money.openAccountActivity()
        activity.await<BalanceFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .clickRow(activity.getString(R.string.s_term_account))
        // The fragment is awaited by its class name and its list is taken from the view it
        // inflated.
        val list = activity.await("TerminalAccountFragment").requireView().findViewById<RecyclerView>(R.id.recycler_view)

        // The expected text is formatted from the same string resource with W-17, so the check
        // follows the resource's wording.
        assertEquals(activity.getString(R.string.terminal_account_warrant, "W-17"),
            list.row("T-100").findViewById<TextView>(R.id.text_warrant_number).text.toString())
    }
}
