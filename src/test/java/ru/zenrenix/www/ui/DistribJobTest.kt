/*
 * Walks the distribution-set flow. More → My distributions → Add starts DistribOrdersParamsAct,
 * where a set named Near is saved with the source-address radius option and the second spinner
 * entry; storage must then hold exactly that one name. Picking the set through its list item's
 * listener must make the dispatch log record the radius parameter 1=1000, and record that both
 * distribution and the driver's own parameters are in use.
 */
package ru.zenrenix.www.ui

import android.os.Looper
import android.widget.CheckBox
import android.widget.Spinner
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
import ru.zenrenix.www.Storage.Distrib.DistribOrdersParamsEnum
import ru.zenrenix.www.Storage.Distrib.DistribOrdersParamsStorage
import ru.zenrenix.www.service.ServiceRun
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DistribJobTest {

    @After
    fun close() = ShiftJobs.close()

    // More → My distributions → Add: the driver takes orders within 1000 m of the source address, then uses that set
    @Test
    fun driverCreatesAndUsesADistribSet() {
        val main = ShiftJobs.openMain()
        // Polled before the menu is used, so the storage has taken its state before the
        // distributions screen reads it.
        StandIns.waitFor { DistribOrdersParamsStorage.getInstance().isVisibleCollection }
        main.more()
        ShiftJobs.click(main, main.getString(R.string.my_distribs))
        OrderJobs.view<android.view.View>(main, R.id.simpleButtonAdd).performClick()
        val edit = Robolectric.buildActivity(DistribOrdersParamsAct::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Several views share these ids: the screen's own name field is the last edit_name, and
        // its add button is the first simpleButtonAdd that has a click listener.
        OrderJobs.texts(edit.window.decorView).last { it.id == R.id.edit_name }.setText("Near")
        (OrderJobs.find(edit, DistribOrdersParamsEnum.SourceAddressRadius.toString()) as CheckBox).isChecked = true
        // One second of main-looper time lets work posted by the checkbox change run before the
        // spinner selection is set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        edit.findViewById<Spinner>(R.id.spinner).setSelection(1)
        ru.zenrenix.www.chat.MessagesTestKit.tap(OrderJobs.texts(edit.window.decorView).first { it.id == R.id.simpleButtonAdd && it.hasOnClickListeners() })
        assertEquals(listOf("Near"), DistribOrdersParamsStorage.getInstance().userList.map { it.name })

        // The list item's listener is called directly with a null view; that is enough to choose
        // the set without opening the menu that shows it.
        DistribOrdersParamsStorage.getInstance().getListItems(main).first { it.name == "Near" }.listener.onClick(null)
        StandIns.waitFor { ServiceRun.dispatchLog().contains("distrib params: 1=1000") }
        assertEquals(true, ServiceRun.dispatchLog().contains("distrib use true, driver's params true"))
    }
}
