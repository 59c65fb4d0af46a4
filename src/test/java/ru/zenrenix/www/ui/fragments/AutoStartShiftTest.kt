/*
 * Turns the autoStart preference on with commit, so it is written before the main screen reads it.
 * The shift is then forced off and that change awaited. Finally the main screen is opened, and the
 * test waits for the shift to come on again with no tap.
 */
package ru.zenrenix.www.ui.fragments

import androidx.preference.PreferenceManager
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.ShiftJobs
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.Storage.Shift.ShiftManager

@RunWith(RobolectricTestRunner::class)
class AutoStartShiftTest {

    @After
    fun close() = ShiftJobs.close()

    // with "start the shift by itself" on, the main screen starts the shift once the server tells it is off
    @Test
    fun mainScreenStartsTheShiftByItself() {
        PreferenceManager.getDefaultSharedPreferences(ShiftJobs.context).edit().putBoolean("autoStart", true).commit()
        if (ShiftManager.getOnShift()) ShiftManager.offShift()
        StandIns.waitFor { !ShiftManager.getOnShift() }
        ShiftJobs.openMain()
        StandIns.waitFor { ShiftManager.getOnShift() }
    }
}
