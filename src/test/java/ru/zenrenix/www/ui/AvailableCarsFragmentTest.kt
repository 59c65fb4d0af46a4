/*
 * Covers a fleet driver choosing a car when a shift starts. The shift is first forced off and the
 * login switched to 102, then the connection is dropped so the client signs in again under that
 * login. The shift button then offers the free cars; the second one is tapped and confirmed. The
 * test expects car id 9 to become current and the shift-selection fragment to be shown.
 */
package ru.zenrenix.www.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import ru.zenrenix.www.Network.Network
import ru.zenrenix.www.Preferences
import ru.zenrenix.www.R
import ru.zenrenix.www.ShiftJobs
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.Storage.Cars.AvailableCarStorage
import ru.zenrenix.www.Storage.Shift.ShiftManager
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AvailableCarsFragmentTest {

    @After
    fun close() = ShiftJobs.close()

    // a fleet driver starting a shift is offered the free cars and chooses one for the shift
    @Test
    fun fleetDriverChoosesACarForTheShift() {
        val main = ShiftJobs.openMain()
        // The flow needs the driver off shift first; offShift is only called when on shift, and
        // the change is awaited because getOnShift can lag the call.
        if (ShiftManager.getOnShift()) ShiftManager.offShift()
        StandIns.waitFor { !ShiftManager.getOnShift() }
        // signs in again as the fleet driver 102
        Preferences.setLogin("102")
        Preferences.connect()
        Network.getInstance().resetAuth()
        Network.getInstance().disconnect()
        // Waiting for resultAuthSubject to read 0 makes sure the reconnect under 102 has finished
        // before myShift runs.
        StandIns.waitFor { Network.getInstance().resultAuthSubject.value == 0 }
        main.myShift()
        StandIns.waitFor { main.findViewById<View>(R.id.btn_shift)?.isEnabled == true }
        main.findViewById<View>(R.id.btn_shift).performClick()
        lateinit var list: RecyclerView
        // The list is captured inside the wait so it can be used afterwards; exactly two rows are
        // expected, and the row at position 1 is the one that must yield car id 9.
        StandIns.waitFor { main.findViewById<RecyclerView>(R.id.recyclerViewCar)?.also { list = it }?.adapter?.itemCount == 2 }
        // findViewHolderForAdapterPosition only finds holders of rows that have been laid out,
        // hence the layOut call before it.
        ru.zenrenix.www.service.ServiceRun.layOut(list)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Idling the main looper lets the confirmation dialog appear before it is fetched; the
        // second idle lets the positive button's work run before the car id is checked.
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
        assertEquals(9, AvailableCarStorage.currentCar?.id)
        StandIns.waitFor { main.supportFragmentManager.findFragmentByTag("TAG_SELECT_SHIFT")?.isVisible == true }
    }
}
