/*
 * Drives the car attributes screen end to end under Robolectric on a fixed phone-sized display. It
 * opens the main screen, follows More to the attributes entry, and builds the activity from the
 * intent that main started. It then ticks the checkbox labelled "Child seat" and taps send. A
 * subscriber registered before anything opens collects every attribute list the network layer
 * reports. The test passes once one reported list holds the ticked value and the screen has
 * finished itself.
 */
package ru.zenrenix.www.carattribute.presentation

import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.zenrenix.www.Network.Network
import ru.zenrenix.www.R
import ru.zenrenix.www.ShiftJobs
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.Storage.Attributes.GlobalAttributes
import ru.zenrenix.www.chat.MessagesTestKit
import ru.zenrenix.www.service.ServiceRun
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
class CarAttributesActivityTest {

    @After
    fun close() = ShiftJobs.close()

    // More → Attributes (the row of the signed-in car): the driver ticks "Child seat", sends, and the server keeps it for the car
    @Test
    fun attributeTickedByTheDriverIsKeptByTheServer() {
        // A CopyOnWriteArrayList, because the subscriber can add from a network thread while
        // waitFor reads the list on the test thread.
        val fromServer = CopyOnWriteArrayList<GlobalAttributes>()
        // Subscribing before the screen opens means no reply that comes back during the steps
        // below can be missed.
        Network.getInstance().carAttributesNetwork.observeCarAttributes().subscribe { fromServer.add(it) }
        val main = ShiftJobs.openMain()
        main.more()
        ShiftJobs.click(main, main.getString(R.string.s_driver_attributes))
        val activity = Robolectric.buildActivity(CarAttributesActivity::class.java, shadowOf(main.application).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerview)
        // The adapter fills after setup, so the test polls until both rows are there before
        // looking for views.
        StandIns.waitFor { list.adapter!!.itemCount == 2 }
        // The search below only walks the child views RecyclerView has attached, so the list must
        // be laid out first.
        ServiceRun.layOut(list)
        // single() fails when no attached row carries that label and also when more than one does.
        val childSeat = (0 until list.childCount).map { list.getChildAt(it) }
            .mapNotNull { it.findViewById<CheckBox>(R.id.checkbox_boolean_attribute) }.single { it.text == "Child seat" }
        childSeat.performClick()
        MessagesTestKit.tap(activity.findViewById(R.id.button_send))

        StandIns.waitFor { fromServer.any { values -> values.any { it.id == 11 && it.boolValue } } }
        StandIns.waitFor { activity.isFinishing }
    }
}
