/*
 * Shows a road event that the server already holds: it opens the navigator with an empty route on
 * the Yandex map and taps, repeatedly, the point where that event is drawn until the viewer sheet
 * is attached. It then waits for the sheet's texts to load and checks the event's type and
 * comment.
 */
package ru.zenrenix.www.map.roadeventviewer.presentation

import android.app.Activity
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.yandex.mapkit.geometry.Point
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ru.zenrenix.www.R
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.core.presentation.navigation.RouterMediatorImpl
import ru.zenrenix.www.map.findYandexMap
import ru.zenrenix.www.map.tmnavigatoractivity.presentation.TmNavigatorActivity
import ru.zenrenix.www.service.ServiceRun

@RunWith(RobolectricTestRunner::class)
class RoadEventViewerFragmentTest {

    // the server's road event is on the navigator's map; a tap on it shows its type and comment
    @Test
    fun tappedRoadEventShowsItsTypeAndComment() {
        val service = ServiceRun.start()
        val menu = Robolectric.buildActivity(Activity::class.java).setup().get()
        PreferenceManager.getDefaultSharedPreferences(menu).edit().putString("mapType", "Yandex").commit()
        RouterMediatorImpl.navigateToTmNavigator(menu, emptyList(), false)
        val navigator = Robolectric.buildActivity(TmNavigatorActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
        val map = navigator.window.decorView.findYandexMap()!!.map

        // Tapping is retried because the event's marker only appears on the map after the events
        // are loaded; idling runs the posted fragment transaction before the lookup.
        StandIns.waitFor {
            map.tap(Point(55.75, 37.625), false)
            ShadowLooper.idleMainLooper()
            navigator.supportFragmentManager.findFragmentByTag("RoadEventViewerFragment") != null
        }
        val sheet = navigator.supportFragmentManager.findFragmentByTag("RoadEventViewerFragment")!!.requireView()
        // The sheet is attached before its data arrives, so the type text starts empty; waiting
        // for it keeps the exact assertions from reading blanks.
        StandIns.waitFor { sheet.findViewById<TextView>(R.id.text_road_event_type).text.isNotEmpty() }
        assertEquals("Road works", sheet.findViewById<TextView>(R.id.text_road_event_type).text.toString())
        assertEquals("Left lane closed", sheet.findViewById<TextView>(R.id.text_road_event_comment).text.toString())
        service.destroy()
    }
}
