/*
 * Runs password recovery by SMS against a dispatch server that belongs to this test, started by
 * StandIns.ownDispatch with its own log file. Its port is written into the default shared
 * preferences as address and port. The test asks for a code for the phone number, reads the newest
 * code the server logged, confirms it, and accepts the sheet with the new credentials, after which
 * MainActivity starts. The log is the only source of the code, so the test waits for the code
 * pattern to appear before typing it.
 */
package ru.zenrenix.www.auth.authsms.presentation

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.zenrenix.www.Core
import ru.zenrenix.www.R
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.auth.authmain.presentation.AuthMainActivity
import ru.zenrenix.www.ui.MainActivity
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AuthSmsFragmentTest {

    // the driver forgets the password; the code the dispatch stand-in sent by SMS signs in with the
    // new password it gives back, and the main screen opens with the server's parkings
    @Test
    fun smsCodeSignsInWithTheNewPassword() {
        StandIns.newProcess()
        // The recovery gives the stand-in's driver a new password: a stand-in of its own
        val port = StandIns.ownDispatch("stand-in-dispatch-sms.log")
        // commit writes synchronously, so the address and port are in place before
        // AuthMainActivity is built.
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
            .putString("address", "127.0.0.1").putString("port", port.toString()).commit()
        Core.updateShowAuthActivityMode(true) // as the splash does before it opens the auth screen
        val auth = Robolectric.buildActivity(AuthMainActivity::class.java).setup()
        val activity = auth.get()
        StandIns.chooseSignInOnQuest(activity) // a first start
        // The forgot-password link is awaited before the login is typed, so the sheet is ready.
        StandIns.waitFor { activity.findViewById<View>(R.id.forgot_password)?.visibility == View.VISIBLE }
        activity.findViewById<EditText>(R.id.edit_login).setText("79001234567")
        activity.findViewById<View>(R.id.forgot_password).performClick()

        // The SMS: the stand-in writes the code it sent into its log
        val code = Regex("SMS to 79001234567: code (\\d+)")
        // The code field and a logged code are both awaited before the code is read.
        StandIns.waitFor { activity.findViewById<View>(R.id.edit_code) != null && code.containsMatchIn(File("target/stand-in-dispatch-sms.log").readText()) }
        // findAll(...).last() takes the newest code in case the log holds codes from more than one
        // request.
        activity.findViewById<EditText>(R.id.edit_code).setText(code.findAll(File("target/stand-in-dispatch-sms.log").readText()).last().groupValues[1])
        activity.findViewById<View>(R.id.button_confirm).performClick()

        StandIns.waitFor { activity.findViewById<View>(R.id.button_ok) != null }
        // The sheet after confirmation shows the driver login 101 in place of the phone number
        // that was typed.
        assertEquals("101", activity.findViewById<TextView>(R.id.edit_login).text.toString())
        activity.findViewById<View>(R.id.button_ok).performClick()
        StandIns.waitFor { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // the driver is signed in at the server with the new password (once), and the main screen gets its parkings
        StandIns.waitFor { Core.getParkingList().isNotEmpty() }
        // Only lines containing "] auth " are kept and compared after "] ", so exactly one auth
        // for the phone must have reached the server.
        assertEquals(listOf("auth 79001234567: 0"), File("target/stand-in-dispatch-sms.log").readLines().filter { it.contains("] auth ") }.map { it.substringAfter("] ") })
        auth.pause().stop().destroy()
    }
}
