/*
 * Checks which navigator NavigatorManager.startNavigator opens for a two-point route. The result
 * depends on the routeApp preference and the order state.
 */
package ru.zenrenix.www

import android.app.Activity
import androidx.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.zenrenix.www.core.presentation.map.RoutePointParcelable
import ru.zenrenix.www.map.tmnavigatoractivity.presentation.TmNavigatorActivity
import ru.zenrenix.www.misc.Enums
import ru.zenrenix.www.misc.RoutePoint
import ru.zenrenix.www.misc.RoutePoints

@RunWith(RobolectricTestRunner::class)
class NavigatorManagerTest {

    private val route = RoutePoints().apply {
        add(RoutePoint(55.751, 37.618, "Lenina 1"))
        add(RoutePoint(55.78, 37.633, "Mira 5"))
    }

    // an outside navigator gets a geo: link to the source before the client is inside; the built-in one the whole route after
    @Test
    fun navigatorGetsTheSourceBeforeTheClientIsInsideAndTheRouteAfter() {
        // A plain started activity, so its shadow records the intents startNavigator sends.
        val order = Robolectric.buildActivity(Activity::class.java).setup().get()
        val prefs = PreferenceManager.getDefaultSharedPreferences(order)

        // commit writes synchronously, so startNavigator reads the new choice.
        prefs.edit().putString("routeApp", "2").commit()
        NavigatorManager.startNavigator(order, route, true, Enums.OrderState.Accepted, null)
        // Only the first point is sent, with latitude and longitude written to six decimals, both
        // in the path and again as the query.
        assertEquals("geo:55.751000,37.618000?q=55.751000,37.618000", shadowOf(order).nextStartedActivity.dataString)

        prefs.edit().putString("routeApp", "1").commit()
        NavigatorManager.startNavigator(order, route, true, Enums.OrderState.Inside, null)
        // nextStartedActivity takes the intent off the shadow's queue, so this is the second
        // start.
        val navigator = shadowOf(order).nextStartedActivity
        assertEquals(TmNavigatorActivity::class.java.name, navigator.component?.className)
        // The built-in navigator gets every point in route order, as RoutePointParcelable items in
        // ARGUMENT_ROUTE_POINTS.
        assertEquals(listOf("Lenina 1", "Mira 5"), navigator.getParcelableArrayListExtra<RoutePointParcelable>("ARGUMENT_ROUTE_POINTS")!!.map { it.address })
    }
}
