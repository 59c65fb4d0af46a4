/*
 * Drives the alarm path from the home panel to the dispatcher. A click on the alarm button must
 * start AlarmAct, and the test builds that activity from the same intent. Pressing declare must
 * then leave an ALARM line for driver 101 in the dispatch log file, which is read back until it
 * does.
 */
package ru.zenrenix.www.ui

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.zenrenix.www.R
import ru.zenrenix.www.ShiftJobs
import ru.zenrenix.www.StandIns
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AlarmActTest {

    @After
    fun close() = ShiftJobs.close()

    // the home panel's alarm button opens the countdown screen; "declare" sends the alarm to the dispatcher
    @Test
    fun driverSendsAnAlarm() {
        val main = ShiftJobs.openMain()
        ShiftJobs.click(main, main.getString(R.string.btn_alarm))
        // Robolectric's nextStartedActivity removes the intent from the queue, so it is read once
        // into a local and used for both the check and the build.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(AlarmAct::class.java.name, intent.component?.className)
        val alarm = Robolectric.buildActivity(AlarmAct::class.java, intent).setup().get()
        alarm.findViewById<View>(R.id.declareBtn).performClick()
        StandIns.waitFor { File("target/stand-in-dispatch.log").readText().contains("ALARM from driver 101") }
    }
}
