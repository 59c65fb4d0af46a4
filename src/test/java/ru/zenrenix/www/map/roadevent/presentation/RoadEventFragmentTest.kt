/*
 * Reports a road event from the built-in navigator: it opens the navigator with an empty route on
 * the Yandex map, long-taps a point until the road event sheet appears, picks a type from the
 * chips the server supplies, types a comment and creates the event. The server's dispatch log is
 * then checked for a line that holds the type, the tapped coordinates and the comment.
 */
package ru.zenrenix.www.map.roadevent.presentation

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.preference.PreferenceManager
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.yandex.mapkit.geometry.Point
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
class RoadEventFragmentTest {

    // a long tap on the navigator's map opens the road event sheet; the chosen type and comment reach the server
    @Test
    fun roadEventReportedOnTheMapReachesTheServer() {
        val service = ServiceRun.start()
        val menu = Robolectric.buildActivity(Activity::class.java).setup().get()
        PreferenceManager.getDefaultSharedPreferences(menu).edit().putString("mapType", "Yandex").commit()
        // An empty route list, so only the bare map is shown.
        RouterMediatorImpl.navigateToTmNavigator(menu, emptyList(), false)
        val navigator = Robolectric.buildActivity(TmNavigatorActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
        val map = navigator.window.decorView.findYandexMap()!!.map

        // The tap is repeated on every check because the map may not handle taps yet when the
        // first one lands; idling the main looper lets the fragment transaction the tap posts run
        // before the tag lookup.
        StandIns.waitFor {
            map.tap(Point(55.76, 37.61), true)
            ShadowLooper.idleMainLooper()
            navigator.supportFragmentManager.findFragmentByTag("RoadEventFragment") != null
        }
        val sheet = navigator.supportFragmentManager.findFragmentByTag("RoadEventFragment")!!.requireView()
        val types = sheet.findViewById<ChipGroup>(R.id.chip_group_road_event_types)
        // The chips are filled once the types arrive, so the group is empty at first; two chips is
        // the full set the server sends.
        StandIns.waitFor { types.childCount == 2 }
        (0 until types.childCount).map { types.getChildAt(it) as Chip }.single { it.text == "Accident" }.performClick()
        sheet.findViewById<EditText>(R.id.edit_text_comment).setText("Pothole")
        sheet.findViewById<View>(R.id.button_create).performClick()

        // The logged coordinates 55.76 37.61 are the point tapped above, so this also checks that
        // the tapped position reached the server unchanged.
        StandIns.waitFor { ServiceRun.dispatchLog().contains("road event Accident at 55.76 37.61: Pothole") }
        service.destroy()
    }
}
