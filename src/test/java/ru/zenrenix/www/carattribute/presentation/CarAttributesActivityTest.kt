package ru.zenrenix.www.carattribute.presentation

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.zenrenix.www.Network.Network
import ru.zenrenix.www.R
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.Storage.Attributes.GlobalAttributes
import ru.zenrenix.www.core.presentation.navigation.RouterMediatorImpl
import ru.zenrenix.www.service.ServiceRun
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class CarAttributesActivityTest {

    // J23: More → Attributes: the driver ticks "Child seat", sends, and the server keeps it for the car
    @Test
    fun attributeTickedByTheDriverIsKeptByTheServer() {
        val service = ServiceRun.start()
        val fromServer = CopyOnWriteArrayList<GlobalAttributes>()
        Network.getInstance().carAttributesNetwork.observeCarAttributes().subscribe { fromServer.add(it) }

        val menu = Robolectric.buildActivity(Activity::class.java).setup().get()
        RouterMediatorImpl.navigateToCarAttributes(menu, false)
        val activity = Robolectric.buildActivity(CarAttributesActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerview)
        StandIns.waitFor { list.adapter!!.itemCount == 2 }
        ServiceRun.layOut(list)
        val childSeat = (0 until list.childCount).map { list.getChildAt(it) }
            .mapNotNull { it.findViewById<CheckBox>(R.id.checkbox_boolean_attribute) }.single { it.text == "Child seat" }
        childSeat.performClick()
        activity.findViewById<View>(R.id.button_send).performClick()

        StandIns.waitFor { fromServer.any { values -> values.any { it.id == 11 && it.boolValue } } }
        StandIns.waitFor { activity.isFinishing }
        service.destroy()
    }
}
