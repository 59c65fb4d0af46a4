/*
 * Drives the point picker from the driver release screen: a bare activity stands as the menu, the
 * release screen is built from the intent the router started, and tapping its address item starts
 * the picker for a result. A tap on the picker's map fills the address field with the server's
 * nearest address, and Select finishes the picker. Robolectric does not pass results between
 * activities built by hand, so the test hands the picker's result to the release screen's registry
 * itself, then checks that the address item shows it.
 */
package ru.zenrenix.www.map.mappointpicker.presentation

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.yandex.mapkit.geometry.Point
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.zenrenix.www.R
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.core.presentation.navigation.RouterMediatorImpl
import ru.zenrenix.www.driverrelease.presentation.DriverReleaseActivity
import ru.zenrenix.www.map.findYandexMap
import ru.zenrenix.www.service.ServiceRun

@RunWith(RobolectricTestRunner::class)
class MapPointPickerActivityTest {

    // from the release address the driver taps a point on the map; the server's nearest address goes back to the screen
    @Test
    fun tappedPointComesBackWithTheNearestAddressOfTheServer() {
        val service = ServiceRun.start()
        val menu = Robolectric.buildActivity(Activity::class.java).setup().get()
        // commit() writes synchronously, so the map type is stored before any map screen is built;
        // the later findYandexMap()!! needs a Yandex MapView in the picker.
        PreferenceManager.getDefaultSharedPreferences(menu).edit().putString("mapType", "Yandex").commit()
        RouterMediatorImpl.navigateToDriverRelease(menu)
        // Building from the started intent gives the release screen the extras the router put in.
        val release = Robolectric.buildActivity(DriverReleaseActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
        val addressItem = release.findViewById<View>(R.id.item_address_release)
        addressItem.performClick()
        // Pulls started-for-result intents until one targets the picker; any others are skipped,
        // and if none matches, the sequence ends at null and first() throws.
        val request = generateSequence { shadowOf(release).nextStartedActivityForResult }
            .first { it.intent.component?.className == MapPointPickerActivity::class.java.name }
        val picker = Robolectric.buildActivity(MapPointPickerActivity::class.java, request.intent).setup().get()

        // The tapped point (55.7505, 37.6179) sits next to the address the server answers with,
        // "Lenina 1".
        picker.window.decorView.findYandexMap()!!.map.tap(Point(55.7505, 37.6179), false)
        StandIns.waitFor { picker.findViewById<EditText>(R.id.edit_text_address).text.toString() == "Lenina 1" }
        picker.findViewById<View>(R.id.button_select).performClick()
        // The request code ties the result to the launcher the release screen registered when it
        // started the picker.
        release.activityResultRegistry.dispatchResult(request.requestCode, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        // The result reaches the screen asynchronously, so the text is waited for rather than read
        // at once.
        StandIns.waitFor { addressItem.findViewById<TextView>(R.id.text_description).text.toString() == "Lenina 1" }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        service.destroy()
    }
}
