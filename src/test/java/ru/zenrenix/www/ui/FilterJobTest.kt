/*
 * Follows the same path as the distribution test, but for order filters. More → My filters → Add
 * opens FilterAct, where a filter named Prior only is saved with the prior-order box checked;
 * storage must then list exactly that name. Choosing it through its list item's listener must send
 * filter 5 to the dispatch log and leave OrderFilterStorage.isUse true.
 */
package ru.zenrenix.www.ui

import android.widget.CheckBox
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.zenrenix.www.OrderJobs
import ru.zenrenix.www.R
import ru.zenrenix.www.ShiftJobs
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.Storage.OrderFilter.OrderFilterStorage
import ru.zenrenix.www.service.ServiceRun

@RunWith(RobolectricTestRunner::class)
class FilterJobTest {

    @After
    fun close() = ShiftJobs.close()

    // More → My filters → Add: the driver makes a filter of prior orders, then turns it on in the state menu's list
    @Test
    fun driverCreatesAndEnablesAnOrderFilter() {
        val main = ShiftJobs.openMain()
        // Waiting for isVisibleCollection first keeps the menu path from running before the filter
        // storage has its state.
        StandIns.waitFor { OrderFilterStorage.getInstance().isVisibleCollection }
        main.more()
        ShiftJobs.click(main, main.getString(R.string.my_filters))
        OrderJobs.view<android.view.View>(main, R.id.simpleButtonAdd).performClick()
        val edit = Robolectric.buildActivity(FilterAct::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // the screen's own name field and add button
        OrderJobs.texts(edit.window.decorView).last { it.id == R.id.edit_name }.setText("Prior only")
        // The checkbox is found by its visible label, the filter_prior string, and cast to
        // CheckBox to check it.
        OrderJobs.find(edit, main.getString(R.string.filter_prior)).let { (it as CheckBox).isChecked = true }
        ru.zenrenix.www.chat.MessagesTestKit.tap(OrderJobs.texts(edit.window.decorView).first { it.id == R.id.simpleButtonAdd && it.hasOnClickListeners() })
        assertEquals(listOf("Prior only"), OrderFilterStorage.getInstance().userList.map { it.name })

        OrderFilterStorage.getInstance().getListItems(main).first { it.name == "Prior only" }.listener.onClick(null)
        // Only the prefix 5= is matched, so the value that follows it in the log line is not
        // checked.
        StandIns.waitFor { ServiceRun.dispatchLog().contains("order filters: 5=") }
        assertEquals(true, OrderFilterStorage.getInstance().isUse)
    }
}
