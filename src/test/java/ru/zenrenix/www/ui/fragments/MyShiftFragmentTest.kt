/*
 * Works the My shift screen. It makes sure no shift is on, starts one with the shift button and
 * waits for the shift text. Then it opens the plan and checks which activity was started and how
 * many plan shifts ShiftManager holds. Robolectric's record of started activities is drained
 * before the plan tap, so the check reads only the plan's start.
 */
package ru.zenrenix.www.ui.fragments

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.zenrenix.www.R
import ru.zenrenix.www.ShiftJobs
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.Storage.Shift.ShiftManager
import ru.zenrenix.www.ui.ShiftPlanAct

@RunWith(RobolectricTestRunner::class)
class MyShiftFragmentTest {

    @After
    fun close() = ShiftJobs.close()

    // My shift starts the driver's one free shift at the button, then opens the plan of the day
    @Test
    fun myShiftStartsTheShiftAndOpensThePlan() {
        val main = ShiftJobs.openMain()
        // The test needs the driver off shift at the start, whatever state openMain left.
        if (ShiftManager.getOnShift()) ShiftManager.offShift()
        StandIns.waitFor { !ShiftManager.getOnShift() }
        main.myShift()
        // The button is enabled only once a shift can be started, so it is awaited before the
        // click.
        StandIns.waitFor { main.findViewById<View>(R.id.btn_shift)?.isEnabled == true }
        main.findViewById<View>(R.id.btn_shift).performClick()
        // The text starts with the localized shift label and the shift's name; anything after
        // that, such as times, is not checked.
        StandIns.waitFor { main.findViewById<TextView>(R.id.tv_shift).text.toString().startsWith(main.getString(R.string.s_shift) + ": Day shift") }

        // Pops every activity started so far, so the later peek and next see only what the plan
        // button starts.
        while (shadowOf(main).nextStartedActivity != null) Unit
        main.findViewById<View>(R.id.btn_shift_plan).performClick()
        // peek leaves the intent in place for the assert that takes it with nextStartedActivity.
        StandIns.waitFor { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(ShiftPlanAct::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        // After the start, ShiftManager holds two plan shifts.
        assertEquals(2, ShiftManager.getPlanShifts().size())
    }
}
