/*
 * Follows a hand-priced order from taking it to the driver's release. The main screen starts the
 * release screen, which starts the parking picker; the picker's result comes back and is sent to
 * the server together with the time. Each step's activity is built by hand from the intent the
 * previous screen started.
 */
package ru.zenrenix.www.driverrelease.presentation

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import ru.zenrenix.www.Core
import ru.zenrenix.www.Network.MessageIds
import ru.zenrenix.www.OrderJobs
import ru.zenrenix.www.R
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.misc.Enums
import ru.zenrenix.www.parking.parkingpicker.presentation.ParkingPickerActivity
import ru.zenrenix.www.service.ServiceRun
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DriverReleaseActivityTest {

    @After
    fun close() {
        OrderJobs.close()
        // the server's taximeter on again for the later tests
        StandIns.tellDispatch(MessageIds.TEST_SET_TAXIMETER, 1)
        StandIns.waitFor { !Core.getTaximeterData().isNotUseTaximeter }
    }

    // on an order with the sum entered by hand (the server's taximeter off) Release opens the release screen (the
    // server uses it); the driver picks the parking where he will be free and says in how many minutes; the server gets it
    @Test
    fun releaseParkingAndTimeGoToTheServer() {
        val main = OrderJobs.openMain()
        // The taximeter must be off before the order is taken; the wait makes sure the app has
        // seen that setting.
        StandIns.tellDispatch(MessageIds.TEST_SET_TAXIMETER, 0)
        StandIns.waitFor { Core.getTaximeterData().isNotUseTaximeter }
        OrderJobs.takeOrder(main, "Sadovaya 12", 1002)
        OrderJobs.view<View>(main, R.id.atPlaceButton).performClick()
        // Inside is pressed only once the order is in AtPlace, the state the previous click leads
        // to.
        StandIns.waitFor { Core.getTaximeterData().orderState == Enums.OrderState.AtPlace }
        OrderJobs.view<View>(main, R.id.insideButton).performClick()
        OrderJobs.view<View>(main, R.id.btn_release).performClick()
        var intent: android.content.Intent? = null
        // nextStartedActivity hands out started intents one at a time, and each attempt takes the
        // next one. Intents started before the release screen are dropped until its intent comes.
        StandIns.waitFor { intent = shadowOf(main).nextStartedActivity; intent?.component?.className == DriverReleaseActivity::class.java.name }
        val activity = Robolectric.buildActivity(DriverReleaseActivity::class.java, intent).setup().get()
        val parking = activity.findViewById<View>(R.id.item_parking_release)
        StandIns.waitFor { parking.visibility == View.VISIBLE }

        // Moves Robolectric's system clock two seconds on before the parking row is clicked.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        parking.performClick()
        // Pops the started-for-result requests until the picker's one. The sequence ends at null,
        // and first throws if no picker request was made.
        val request = generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .first { it.intent.component?.className == ParkingPickerActivity::class.java.name }
        val picker = Robolectric.buildActivity(ParkingPickerActivity::class.java, request.intent).setup().get()
        val parkings = picker.findViewById<RecyclerView>(R.id.recycler_view)
        StandIns.waitFor { parkings.adapter!!.itemCount == 3 } // the stand-in's three parkings
        ServiceRun.layOut(parkings)
        (0 until parkings.childCount).map { parkings.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.text_name).text == "Airport" }.performClick()
        StandIns.waitFor { picker.isFinishing }
        // The picker's result is not delivered by itself here, so it is handed to the release
        // screen's registry under the request's code.
        activity.activityResultRegistry.dispatchResult(request.requestCode, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        StandIns.waitFor { parking.findViewById<TextView>(R.id.text_description).text.toString() == "Airport" }
        activity.findViewById<EditText>(R.id.edit_text_release_time).setText("15")
        activity.findViewById<View>(R.id.button_done).performClick()

        StandIns.waitFor { ServiceRun.dispatchLog().contains("driver release Airport parking 2 at 0.0 0.0 in 15 min") }
    }
}
