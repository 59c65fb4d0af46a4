/*
 * Opens PriorityAct from More → Priority, presses raise, picks the first choice and confirms. It
 * then expects a total priority of 28, a dynamic value of 15 and one entry in the day's dynamic
 * history.
 */
package ru.zenrenix.www.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.zenrenix.www.R
import ru.zenrenix.www.ShiftJobs
import ru.zenrenix.www.StandIns

@RunWith(RobolectricTestRunner::class)
class PriorityActTest {

    @After
    fun close() = ShiftJobs.close()

    // More → Priority; "Raise" buys +10: the priority (10 static + 5 dynamic + 3 rating) and the day's history show it
    @Test
    fun driverSeesAndBuysPriority() {
        val main = ShiftJobs.openMain()
        main.more()
        ShiftJobs.click(main, main.getString(R.string.priority))
        val act = Robolectric.buildActivity(PriorityAct::class.java, shadowOf(main).nextStartedActivity).setup().get()

        act.findViewById<View>(R.id.btn_up_priority).performClick()
        val choice = ShadowDialog.getLatestDialog() as AlertDialog
        shadowOf(choice).clickOnItem(0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // 28 is 10 static + 15 dynamic + 3 rating, the dynamic part having grown from 5 by the
        // bought 10.
        StandIns.waitFor { act.findViewById<TextView>(R.id.commonPriority).text.toString() == "28" }
        assertEquals("15", act.findViewById<TextView>(R.id.dynamicValue).text.toString())
        val history = act.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerViewDynPriorities)
        StandIns.waitFor { history.adapter?.itemCount == 1 }
    }
}
