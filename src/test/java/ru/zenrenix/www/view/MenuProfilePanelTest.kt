/*
 * Robolectric test that the More menu's dispatcher row starts a dial. An activity with an
 * ACTION_DIAL filter for tel: data is first added to the shadow package manager, so a dial intent
 * resolves to it. The main screen is then opened through ShiftJobs, the row is tapped by its title
 * and the next activity start is read from the application's shadow.
 */
package ru.zenrenix.www.view

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.zenrenix.www.R
import ru.zenrenix.www.ShiftJobs

@RunWith(RobolectricTestRunner::class)
class MenuProfilePanelTest {

    @After
    fun close() = ShiftJobs.close()

    // More → Call the dispatcher dials the dispatcher's phone that the server settings gave
    @Test
    fun driverCallsTheDispatcher() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val dialer = ComponentName("phone.dialer", "phone.dialer.Dial")
        shadowOf(app.packageManager).addActivityIfNotPresent(dialer)
        // CATEGORY_DEFAULT is added because implicit activity starts only resolve to filters that
        // carry it.
        shadowOf(app.packageManager).addIntentFilterForActivity(dialer, IntentFilter(Intent.ACTION_DIAL).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("tel") })
        val main = ShiftJobs.openMain()
        main.more()
        ShiftJobs.click(main, main.getString(R.string.menu_disp_call))
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // Only the last 11 digits are compared, so tel:+7 (495) 000-00-00 and tel:74950000000 both
        // give 74950000000.
        assertEquals("74950000000", dial.data!!.schemeSpecificPart.filter { it.isDigit() }.takeLast(11))
    }
}
