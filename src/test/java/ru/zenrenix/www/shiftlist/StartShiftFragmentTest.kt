/*
 * Covers the shift list and how Core handles start-shift results. The first test opens the main
 * screen through ShiftJobs, leaves any current shift, shows the list from Core, buys the second
 * row and confirms it. The second feeds start-shift result codes straight into Core and counts
 * what its retry and result subjects emit. ShiftJobs.close runs after each test.
 */
package ru.zenrenix.www.shiftlist

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import ru.zenrenix.www.Core
import ru.zenrenix.www.R
import ru.zenrenix.www.ServerSettings
import ru.zenrenix.www.ShiftJobs
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.Storage.Shift.ShiftManager

@RunWith(RobolectricTestRunner::class)
class StartShiftFragmentTest {

    @After
    fun close() = ShiftJobs.close()

    // the shift list offers the free day shift and the night shift to buy; the driver buys the night shift and is on it
    @Test
    fun driverBuysAndStartsAShiftFromTheList() {
        val main = ShiftJobs.openMain()
        // An earlier test may have left the driver on shift; the list is shown only after leaving
        // it is confirmed.
        if (ShiftManager.getOnShift()) ShiftManager.offShift()
        StandIns.waitFor { !ShiftManager.getOnShift() }
        Core.showShiftList()
        lateinit var list: RecyclerView
        StandIns.waitFor {
            // The recycler is kept as it is found, and the wait ends once its adapter holds two
            // rows.
            main.findViewById<RecyclerView>(R.id.recyclerViewShifts)?.also { list = it }?.adapter?.itemCount == 2
        }
        // A 10 ms idle runs pending main-looper work so the row's view holder exists; the !! below
        // throws if it does not.
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StandIns.waitFor { ShiftManager.getOnShift() }
        // The shift name is the text between ": " and the first newline of the current shift info.
        assertEquals("Night shift", ShiftManager.getCurShiftInfo(main).toString().substringAfter(": ").substringBefore("\n"))
    }

    // rule: with the server's shift without coordinates, a no-coordinates result is tried again silently twice and
    // the third one is shown; after a successful start the count begins again
    @Test
    fun noCoordsResultIsTriedAgainTwiceAfterASuccess() {
        // The flag is static and is reset before the final assertion, but after the results are
        // fed in.
        ServerSettings.getUseFinishShiftWithoutCoords = true
        val triedAgain = Core.tryStartShiftWithNoCoordsSubject.test()
        val shown = Core.startShiftResultSubject.test()
        // A Success first, so the count of no-coordinates results starts from zero.
        Core.setStartShiftResult(StartShiftResult.Success.code)
        repeat(2) { Core.setStartShiftResult(StartShiftResult.DriverHasNoCoords.code) }
        // Two no-coordinates results are retried silently and are not shown.
        assertEquals(2, triedAgain.valueCount())
        Core.setStartShiftResult(StartShiftResult.DriverHasNoCoords.code)
        ServerSettings.getUseFinishShiftWithoutCoords = false
        // The result subject gets Success and then only the third no-coordinates result.
        shown.assertValues(StartShiftResult.Success.code, StartShiftResult.DriverHasNoCoords.code)
    }
}
