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
import ru.zenrenix.www.ShiftJobs
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.Storage.Shift.ShiftManager

@RunWith(RobolectricTestRunner::class)
class StartShiftFragmentTest {

    @After
    fun close() = ShiftJobs.close()

    // J17: the shift list offers the free day shift and the night shift to buy; the driver buys the night shift and is on it
    @Test
    fun driverBuysAndStartsAShiftFromTheList() {
        val main = ShiftJobs.openMain()
        if (ShiftManager.getOnShift()) ShiftManager.offShift()
        StandIns.waitFor { !ShiftManager.getOnShift() }
        Core.showShiftList()
        lateinit var list: RecyclerView
        StandIns.waitFor {
            main.findViewById<RecyclerView>(R.id.recyclerViewShifts)?.also { list = it }?.adapter?.itemCount == 2
        }
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StandIns.waitFor { ShiftManager.getOnShift() }
        assertEquals("Night shift", ShiftManager.getCurShiftInfo(main).toString().substringAfter(": ").substringBefore("\n"))
    }
}
