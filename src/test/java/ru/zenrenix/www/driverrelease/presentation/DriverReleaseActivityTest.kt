package ru.zenrenix.www.driverrelease.presentation

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.zenrenix.www.R
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.core.presentation.navigation.RouterMediatorImpl
import ru.zenrenix.www.parking.parkingpicker.presentation.ParkingPickerActivity
import ru.zenrenix.www.service.ServiceRun

@RunWith(RobolectricTestRunner::class)
class DriverReleaseActivityTest {

    // J24, J72: the driver picks the parking where he will be free and says in how many minutes; the server gets it
    @Test
    fun releaseParkingAndTimeGoToTheServer() {
        val service = ServiceRun.start()
        val menu = Robolectric.buildActivity(Activity::class.java).setup().get()
        RouterMediatorImpl.navigateToDriverRelease(menu)
        val activity = Robolectric.buildActivity(DriverReleaseActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
        val parking = activity.findViewById<View>(R.id.item_parking_release)
        StandIns.waitFor { parking.visibility == View.VISIBLE }

        parking.performClick()
        val request = generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .first { it.intent.component?.className == ParkingPickerActivity::class.java.name }
        val picker = Robolectric.buildActivity(ParkingPickerActivity::class.java, request.intent).setup().get()
        val parkings = picker.findViewById<RecyclerView>(R.id.recycler_view)
        StandIns.waitFor { parkings.adapter!!.itemCount == 3 } // the stand-in's three parkings
        ServiceRun.layOut(parkings)
        (0 until parkings.childCount).map { parkings.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.text_name).text == "Airport" }.performClick()
        StandIns.waitFor { picker.isFinishing }
        activity.activityResultRegistry.dispatchResult(request.requestCode, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        StandIns.waitFor { parking.findViewById<TextView>(R.id.text_description).text.toString() == "Airport" }
        activity.findViewById<EditText>(R.id.edit_text_release_time).setText("15")
        activity.findViewById<View>(R.id.button_done).performClick()

        StandIns.waitFor { ServiceRun.dispatchLog().contains("driver release Airport parking 2 at 0.0 0.0 in 15 min") }
        service.destroy()
    }
}
