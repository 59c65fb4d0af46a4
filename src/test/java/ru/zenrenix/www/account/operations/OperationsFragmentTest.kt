/*
 * Opens the main account's operations from the balance screen and checks both filters. The type
 * filter sheet narrows the list to withdrawals, and choosing yesterday in the date sheet reloads
 * the list up to the end of that day. Each list check reads the adapter's current list again,
 * because the loads finish after the clicks.
 */
package ru.zenrenix.www.account.operations

import android.widget.RadioButton
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.LocalDate
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.account.Money
import ru.zenrenix.www.account.Money.await
import ru.zenrenix.www.account.Money.clickRow
import ru.zenrenix.www.account.R
import ru.zenrenix.www.account.balance.presentation.BalanceFragment
import ru.zenrenix.www.account.operations.domain.OperationType
import ru.zenrenix.www.core.presentation.dialog.CalendarBottomSheetDialog
import ru.zenrenix.www.core.presentation.view.dotcalendarview.DotCalendarView
import ru.zenrenix.www.account.operations.presentation.OperationsFilterBottomSheetDialog
import ru.zenrenix.www.account.operations.presentation.OperationsFragment
import ru.zenrenix.www.account.operations.presentation.adapter.OperationItem

@RunWith(RobolectricTestRunner::class)
class OperationsFragmentTest {

    // the main account's operations come from the dispatch server, and the filter keeps only the withdrawals
    @Test
    fun operationsOfTheAccountAndTheWithdrawalFilter() {
        val activity = Money.openAccountActivity()
        activity.await<BalanceFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .clickRow(activity.getString(R.string.detail))
        val fragment = activity.await<OperationsFragment>()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Reads the current list on every call, so a wait sees new loads.
        val operations = { (list.adapter as ListAdapter<*, *>).currentList.filterIsInstance<OperationItem>() }
        // The list has loaded once the order row shows.
        StandIns.waitFor { operations().any { it.name == "Order 1002" } }
        // The unfiltered list holds both replenishments and withdrawals.
        assertEquals(setOf(OperationType.REPLENISH, OperationType.WITHDRAWAL), operations().map { it.type }.toSet())

        Money.click(fragment.requireView().findViewById(R.id.chip_filter))
        // The filter sheet is added to the fragment's parent manager, so it is looked up there.
        val dialog = fragment.parentFragmentManager.fragments.filterIsInstance<OperationsFilterBottomSheetDialog>().single()
        // Checking the radio button directly picks the withdrawal type, and the apply button then
        // takes it.
        dialog.requireView().findViewById<RadioButton>(R.id.radio_button_withdrawal).isChecked = true
        Money.click(dialog.requireView().findViewById(R.id.button_apply))

        StandIns.waitFor { operations().all { it.type == OperationType.WITHDRAWAL } }
        // The commission of 35 is compared within 0.001, since the sum is a floating-point value.
        assertEquals(35.0, operations().single { it.name == "Order commission" }.sum, 0.001)
    }

    // The date chip: a day before today asks the dispatch server for the operations up to that day's end
    @Test
    fun anEarlierDayShowsTheOperationsUpToItsEnd() {
        val activity = Money.openAccountActivity()
        activity.await<BalanceFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .clickRow(activity.getString(R.string.detail))
        val fragment = activity.await<OperationsFragment>()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Names of the listed operations, read again on every call.
        val names = { (list.adapter as ListAdapter<*, *>).currentList.filterIsInstance<OperationItem>().map { it.name } }

        Money.click(fragment.requireView().findViewById(R.id.chip_date))
        val dialog = fragment.parentFragmentManager.fragments.filterIsInstance<CalendarBottomSheetDialog>().single().requireView()
        // Yesterday is chosen, so the load must stop at the end of that day rather than at the
        // current time.
        dialog.findViewById<DotCalendarView>(R.id.calendar_view).setSelectDate(LocalDate.now().minusDays(1))
        Money.click(dialog.findViewById(R.id.button_choose))

        // The commission falls before that end and the bank-card replenishment after it, so only
        // the commission stays.
        StandIns.waitFor { "Order commission" in names() && "Replenish by bank card" !in names() }
    }
}
