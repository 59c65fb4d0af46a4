package ru.zenrenix.www.auth.authconnectsettings.presentation

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.Preferences
import ru.zenrenix.www.R
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.auth.AuthErrorFragment
import ru.zenrenix.www.auth.AuthQuestFragment
import ru.zenrenix.www.auth.authlogin.presentation.AuthLoginFragment
import ru.zenrenix.www.auth.authmain.presentation.AuthMainActivity
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class AuthSettingsFragmentTest {

    @Before
    fun dropLinkOfEarlierTests() = StandIns.newProcess()

    /**
     * The top level is the activity's navigation host and the second is the sheet inside it; null
     * at either level gives null.
     */
    private fun AuthMainActivity.sheet(): Fragment? =
        supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment

    private fun AuthMainActivity.connectTo(port: Int) {
        // a first start opens on the quest (sign in or register): the screen's settings button opens the settings
        StandIns.waitFor { sheet() is AuthQuestFragment }
        findViewById<View>(R.id.button_settings).performClick()
        // The address field is awaited too, since the fragment can be current before its view
        // exists.
        StandIns.waitFor { sheet() is AuthSettingsFragment && findViewById<View>(R.id.edit_address) != null }
        findViewById<EditText>(R.id.edit_address).setText("127.0.0.1")
        findViewById<EditText>(R.id.edit_port).setText(port.toString())
        findViewById<View>(R.id.button_next).performClick()
    }

    // a first start without an address opens the connection settings from the quest; the test connect succeeds,
    // the settings are saved and the login sheet follows
    @Test
    fun savedSettingsConnectAndOpenTheLoginSheet() {
        val activity = Robolectric.buildActivity(AuthMainActivity::class.java).setup().get()
        // StandIns.dispatch() gives the port of a server that answers.
        activity.connectTo(StandIns.dispatch())

        StandIns.waitFor { activity.sheet() is AuthLoginFragment }
        assertEquals("127.0.0.1", Preferences.getServerAddress1())
        // The port is stored as a string, so it is compared with the port's toString.
        assertEquals(StandIns.dispatch().toString(), Preferences.getServerPort1())
    }

    // an address where no server answers gives the error sheet; its retry goes back to the settings
    @Test
    fun unreachableServerShowsTheErrorAndRetryReturnsToSettings() {
        val activity = Robolectric.buildActivity(AuthMainActivity::class.java).setup().get()
        // ServerSocket(0) takes a free port and use closes it at once, leaving a port where
        // nothing listens.
        activity.connectTo(ServerSocket(0).use { it.localPort })

        // The repeat button is awaited along with the sheet, so the click below finds it.
        StandIns.waitFor { activity.sheet() is AuthErrorFragment && activity.findViewById<View>(R.id.button_repeat) != null }
        activity.findViewById<View>(R.id.button_repeat).performClick()
        StandIns.waitFor { activity.sheet() is AuthSettingsFragment }
    }
}
