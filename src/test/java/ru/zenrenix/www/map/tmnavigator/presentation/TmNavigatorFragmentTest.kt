/*
 * Checks that the built-in navigator draws the route the server returns: it opens the navigator on
 * a start point and a finish point, waits until any map layer has a polyline, and compares that
 * single polyline's bounds with the two addresses. Expected bounds: the north-east latitude is the
 * larger latitude, 55.78 (Mira 5), and the south-west longitude is the smaller longitude, 37.618
 * (Lenina 1), each within 1e-4.
 */
package ru.zenrenix.www.map.tmnavigator.presentation

import android.app.Activity
import androidx.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.core.presentation.map.RoutePointParcelable
import ru.zenrenix.www.core.presentation.map.RoutePointTypeParcelable
import ru.zenrenix.www.core.presentation.navigation.RouterMediatorImpl
import ru.zenrenix.www.core.presentation.view.mapview.MapView
import ru.zenrenix.www.map.findYandexMap
import ru.zenrenix.www.map.tmnavigatoractivity.presentation.TmNavigatorActivity
import ru.zenrenix.www.service.ServiceRun

@RunWith(RobolectricTestRunner::class)
class TmNavigatorFragmentTest {

    // the built-in navigator opened on two addresses draws the route the server calculates between them
    @Test
    fun routeBetweenTheAddressesIsDrawnFromTheServersAnswer() {
        val service = ServiceRun.start()
        val menu = Robolectric.buildActivity(Activity::class.java).setup().get()
        PreferenceManager.getDefaultSharedPreferences(menu).edit().putString("mapType", "Yandex").commit()
        RouterMediatorImpl.navigateToTmNavigator(menu, listOf(
            RoutePointParcelable(1, RoutePointTypeParcelable.Start, "Lenina 1", 55.751, 37.618),
            RoutePointParcelable(2, RoutePointTypeParcelable.Finish, "Mira 5", 55.78, 37.633)
        ), true)
        val navigator = Robolectric.buildActivity(TmNavigatorActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
        // The cast needs the Yandex view found in the window to also be the app's MapView, which
        // offers getMapLayers.
        val map = navigator.window.decorView.findYandexMap() as MapView

        // No polyline exists until the server's route has arrived and been drawn.
        StandIns.waitFor { map.getMapLayers().any { it.getPolylines().isNotEmpty() } }
        // single() fails if the route is drawn as more than one polyline across all layers; the
        // bounds come as a pair taken apart into the two corners.
        val (northEast, southWest) = map.getMapLayers().flatMap { it.getPolylines() }.single().getPolylineBounds()!!
        assertEquals(55.78, northEast.latitude, 1e-4)
        assertEquals(37.618, southWest.longitude, 1e-4)
        service.destroy()
    }
}
