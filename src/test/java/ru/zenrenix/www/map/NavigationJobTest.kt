/*
 * Checks how the app opens navigation in three cases. The taken order's card opens the built-in
 * navigator or an outside app, Return home opens the home point, and free navigation opens the map
 * point picker. Each test chooses the navigator in settings, restarts the service, places the
 * driver by simulated GPS, opens the main screen and catches the intents it starts.
 */
package ru.zenrenix.www.map

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.yandex.mapkit.geometry.Point
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import ru.zenrenix.www.Core
import ru.zenrenix.www.CrewStates
import ru.zenrenix.www.OrderJobs
import ru.zenrenix.www.R
import ru.zenrenix.www.ShiftJobs
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.core.presentation.map.MapPointParcelable
import ru.zenrenix.www.core.presentation.map.RoutePointParcelable
import ru.zenrenix.www.map.mappointpicker.presentation.MapPointPickerActivity
import ru.zenrenix.www.map.tmnavigatoractivity.presentation.TmNavigatorActivity
import ru.zenrenix.www.service.ServiceRun
import ru.zenrenix.www.service.TMService
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi") // a phone: More's rows under its crew states
class NavigationJobTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun close() = OrderJobs.close()

    /** The navigator chosen in Settings (routeApp: 1 the built-in one) and the Yandex map; the app may use the GPS. */
    private fun chooseNavigator(value: String) {
        // commit writes at once, so the settings are in place before the service created below
        // reads them.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("routeApp", value).putString("mapType", "Yandex").commit()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // the app's service starts anew with the GPS allowed (a service of an earlier test belongs to its application)
        Robolectric.buildService(TMService::class.java).create()
    }

    /** The phone's GPS gives the position (again until the app's location provider listens); waits until the app knows it. */
    private fun driverIsAt(lat: Double, lon: Double) = StandIns.waitFor {
        // The fix is sent on every attempt, since one sent before the app's provider listens is
        // not seen. The wait ends once Core has a position.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat
            longitude = lon
            accuracy = 5f
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        !Core.isNotCurrentCoords()
    }

    /** The activity the screen started (waits for it). */
    private fun started(activity: Activity, accept: (Intent) -> Boolean): Intent {
        var intent: Intent? = null
        // Each attempt takes the intents started so far and keeps the first one that accept
        // approves. Those before it are used up, and those after it stay for a later call.
        StandIns.waitFor { intent = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull(accept); intent != null }
        return intent!!
    }

    /**
     * The addresses of the route points the intent carries; the call fails if the extra is
     * missing.
     */
    private fun Intent.routePoints() = getParcelableArrayListExtra<RoutePointParcelable>("ARGUMENT_ROUTE_POINTS")!!.map { it.address }

    // the taken order's card opens the navigator at the order's source, its coordinates from the server: the
    // built-in one draws the route from the driver there with its length and time; each outside app gets the point
    @Test
    fun orderCardOpensTheChosenNavigatorAtTheOrdersSource() {
        chooseNavigator("1")
        val activity = OrderJobs.openMain()
        driverIsAt(55.74, 37.6)
        OrderJobs.takeOrder(activity, "Lenina 1", 1001)
        val navButton = OrderJobs.view<View>(activity, R.id.routeButton)
        navButton.performClick()
        val intent = started(activity) { it.component?.className == TmNavigatorActivity::class.java.name }
        assertEquals(listOf("Lenina 1"), intent.routePoints())
        val navigator = Robolectric.buildActivity(TmNavigatorActivity::class.java, intent).setup().get()
        val map = navigator.window.decorView.findYandexMap()!!
        // The map is read as the app's MapView so the test can wait for a route line on any of its
        // layers.
        StandIns.waitFor { (map as ru.zenrenix.www.core.presentation.view.mapview.MapView).getMapLayers().any { it.getPolylines().isNotEmpty() } }
        map.map.tap(Point(55.74, 37.60005), false)
        // Both labels must be on the screen. The distance text is built with the app's own
        // strings, so only its value, 1.7, is fixed here.
        OrderJobs.find(navigator, navigator.getString(R.string.route_duration))
        // the stand-in's straight line from the driver to the source, 1.66 km
        OrderJobs.find(navigator, navigator.getString(R.string.route_distance) + ": " + navigator.getString(R.string.s_km, 1.7f))

        // CityGuide, Yandex.Navigator, Google Maps, Waze, 2GIS: the geo link to the source, to the app's package
        for ((value, pkg) in listOf("3" to "cityguide.probki.net", "4" to "ru.yandex.yandexnavi", "5" to "com.google.android.apps.maps",
                "6" to "com.waze", "7" to "ru.dublgis.dgismobile")) {
            // Only the setting changes in the loop and the same button is clicked again, so the
            // choice is read at each click.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("routeApp", value).commit()
            navButton.performClick()
            val outside = started(activity) { it.action == Intent.ACTION_VIEW }
            assertEquals(pkg, outside.`package`)
            // The server's coordinates for Lenina 1 with six decimals, given both as the point and
            // as the query.
            assertEquals("geo:55.751000,37.618000?q=55.751000,37.618000", outside.dataString)
        }
    }

    // the server lets the crew return home: More shows Return home (the Home state is not in the grid); it
    // opens the navigator at the server's home point and sends the crew home
    @Test
    fun returnHomeLeadsToTheHomePointAndSendsTheCrewHome() {
        chooseNavigator("1")
        val main = OrderJobs.openMain()
        // More opens the menu whose Return home item is tapped next.
        main.more()
        ShiftJobs.click(main, main.getString(R.string.s_menu_return))
        // The navigator gets a single route point, the server's home point named Garage.
        assertEquals(listOf("Garage"), started(main) { it.component?.className == TmNavigatorActivity::class.java.name }.routePoints())
        StandIns.waitFor { CrewStates.getCurrentCrewState()?.name == "Home" }
        // The dispatch has logged the crew state change as well.
        assertEquals(true, ServiceRun.dispatchLog().contains("crew state Home"))
        // the crew is free again for the later tests
        CrewStates.sendCrewState(1)
        StandIns.waitFor { CrewStates.getCurrentCrewState()?.name == "Free" }
    }

    // in free navigation (More → Navigation, no route) Route → Point on the map opens the picker at the driver's location
    @Test
    fun pointOnTheMapStartsAtTheDriversLocationInFreeNavigation() {
        chooseNavigator("1")
        val main = OrderJobs.openMain()
        driverIsAt(55.7601, 37.6202)
        main.more()
        ShiftJobs.click(main, main.getString(R.string.menu_navigation))
        val intent = started(main) { it.component?.className == TmNavigatorActivity::class.java.name }
        val navigator = Robolectric.buildActivity(TmNavigatorActivity::class.java, intent).setup().get()
        // Moves the clock two seconds on before the route button is clicked.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        OrderJobs.view<View>(navigator, R.id.button_draw_route).performClick()
        lateinit var list: RecyclerView
        StandIns.waitFor {
            // The point picker may belong to the navigator or to one of its fragments, so both
            // levels are searched for a dialog with a view and a non-empty list.
            val picker = navigator.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
                .firstOrNull { it is DialogFragment && it.view != null }
            (picker?.requireView()?.findViewById<RecyclerView>(R.id.recycler_view)?.also { list = it }?.adapter?.itemCount ?: 0) > 0
        }
        // Lays the list out so that its rows exist as child views.
        ServiceRun.layOut(list)
        val manual = navigator.getString(R.string.tm_route_point_picker_set_route_point_manual)
        (0 until list.childCount).map { list.getChildAt(it) }.single { row ->
            val found = ArrayList<View>()
            row.findViewsWithText(found, manual, View.FIND_VIEWS_WITH_TEXT)
            found.isNotEmpty()
        }.let { OrderJobs.click(it) }

        val request = generateSequence { shadowOf(navigator).nextStartedActivityForResult }
            .first { it.intent.component?.className == MapPointPickerActivity::class.java.name }
        // The picker starts at the driver's position given earlier, compared to within 1e-6
        // degrees.
        val point = request.intent.getParcelableExtra<MapPointParcelable>(MapPointPickerActivity.ARGUMENT_MAP_POINT)!!
        assertEquals(55.7601, point.latitude, 1e-6)
        assertEquals(37.6202, point.longitude, 1e-6)
    }
}
