/*
 * Routes an order through the route point picker into the built-in navigator. A ComponentActivity
 * stands for the order screen because it has an activity result registry; its launcher hands the
 * picker's point to NavigatorManager the way the main screen does. startNavigator with two points
 * opens the picker for a result; the test taps "Mira 5", returns the picker's result through the
 * registry by hand, and expects the navigator intent to hold only that one point. Steps must keep
 * this order: the launcher is registered before startNavigator uses it, and the result is
 * dispatched only after the picker is finishing.
 */
package ru.zenrenix.www.map.routepointpicker.presentation

import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import ru.zenrenix.www.NavigatorManager
import ru.zenrenix.www.R
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.core.presentation.map.RoutePointParcelable
import ru.zenrenix.www.map.tmnavigatoractivity.presentation.TmNavigatorActivity
import ru.zenrenix.www.misc.Enums
import ru.zenrenix.www.misc.RoutePoint
import ru.zenrenix.www.misc.RoutePoints
import ru.zenrenix.www.service.ServiceRun
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RoutePointPickerActivityTest {

    // navigating an order's route with the choice of a point; the point the driver picks goes to the built-in navigator
    @Test
    fun pickedRoutePointGoesToTheNavigator() {
        val order = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // commit() stores the route app choice synchronously, before startNavigator runs.
        PreferenceManager.getDefaultSharedPreferences(order).edit().putString("routeApp", "1").commit()
        // the picker's answer handed on as MainActivity does
        val launcher = order.activityResultRegistry.register("route point", ActivityResultContracts.StartActivityForResult()) {
            // A result with no data or no such extra passes null on to onRoutePointPickerResult.
            NavigatorManager.onRoutePointPickerResult(order, it.data?.extras?.getParcelable("RESULT_ROUTE_POINT"))
        }
        val route = RoutePoints().apply {
            add(RoutePoint(55.751, 37.618, "Lenina 1"))
            add(RoutePoint(55.78, 37.633, "Mira 5"))
        }
        // The launcher passed here is the one the picker is started through, so its request code
        // is the one found below.
        NavigatorManager.startNavigator(order, route, true, Enums.OrderState.Inside, launcher)

        val request = generateSequence { shadowOf(order).nextStartedActivityForResult }
            .first { it.intent.component?.className == RoutePointPickerActivity::class.java.name }
        val picker = Robolectric.buildActivity(RoutePointPickerActivity::class.java, request.intent).setup().get()
        // Moves the clock on two seconds after the picker is built and before its list is read.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        val list = (picker.supportFragmentManager.findFragmentByTag("RoutePointPickerFragment") as DialogFragment)
            .requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The adapter must hold both route points before rows are looked for.
        StandIns.waitFor { list.adapter!!.itemCount == 2 }
        // A RecyclerView has no child views until it is laid out, and the row search below reads
        // childCount.
        ServiceRun.layOut(list)
        (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.text_address).text == "Mira 5" }.performClick()
        // The tap sets the picker's result and finishes it; dispatching earlier would send an
        // empty result.
        StandIns.waitFor { picker.isFinishing }
        order.activityResultRegistry.dispatchResult(request.requestCode, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        val navigator = generateSequence { shadowOf(order).nextStartedActivity }
            .first { it.component?.className == TmNavigatorActivity::class.java.name }
        // Only the picked point is sent on, so the navigator's route is ["Mira 5"], not both
        // addresses.
        assertEquals(listOf("Mira 5"), navigator.getParcelableArrayListExtra<RoutePointParcelable>("ARGUMENT_ROUTE_POINTS")!!.map { it.address })
    }
}
