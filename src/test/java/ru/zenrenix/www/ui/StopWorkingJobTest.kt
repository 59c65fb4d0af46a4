/*
 * Signs in once from the launcher, then has the dispatcher change the password to newsecret. The
 * app must start AuthMainActivity, zero the stored password hash and drop the server connection.
 * On that screen the old password must be marked wrong and MessageErrorAuth shown while the screen
 * stays open, and the new password must lead to MainActivity. After the change, the dispatch log
 * must show exactly two auth attempts for 101, answered 1 then 0.
 */
package ru.zenrenix.www.ui

import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ru.zenrenix.www.Network.MessageIds
import ru.zenrenix.www.Network.Network
import ru.zenrenix.www.OrderJobs
import ru.zenrenix.www.Preferences
import ru.zenrenix.www.R
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.auth.authmain.presentation.AuthMainActivity
import ru.zenrenix.www.service.ServiceRun

@RunWith(RobolectricTestRunner::class)
class StopWorkingJobTest {

    @After
    fun close() = OrderJobs.close()

    // a driver's first start from the launcher: he signs in on the auth screen's login sheet. The dispatcher then
    // changes his password: the app stops working, clears the password and opens the auth screen's login sheet, where
    // the old password is refused on the open sheet and the new one signs in again.
    // (Each test class has its own dispatch stand-in: own JVM.)
    @Test
    fun passwordChangedAtTheServerOpensTheAuthScreen() {
        val first = StandIns.firstStartFromTheLauncher()
        StandIns.chooseSignInOnQuest(first.get())
        StandIns.signInOnLoginSheet(first.get(), "101", "secret")
        first.pause().stop().destroy()
        val app = shadowOf(OrderJobs.openMain().application)
        // Draining the started-activity queue here leaves only the intents caused by the password
        // change to be read next.
        while (app.nextStartedActivity != null) Unit // the screens opened so far
        StandIns.tellDispatch(MessageIds.TEST_CHANGE_PASSWORD, "newsecret")
        StandIns.waitFor { app.peekNextStartedActivity() != null }
        val intent = app.nextStartedActivity
        assertEquals(AuthMainActivity::class.java.name, intent.component?.className)
        // A hash of 0 means the stored password was cleared.
        assertEquals(0, Preferences.getPasswordHash())
        assertFalse(Network.getInstance().isConnectionServer)

        val auth = Robolectric.buildActivity(AuthMainActivity::class.java, intent).setup()
        val activity = auth.get()
        // the old password is marked wrong on the sheet, which stays open for the new one
        StandIns.waitFor { activity.findViewById<View>(R.id.layout_login)?.visibility == View.VISIBLE }
        activity.findViewById<EditText>(R.id.edit_login).setText("101")
        activity.findViewById<EditText>(R.id.edit_password).setText("secret")
        activity.findViewById<View>(R.id.button_enter).performClick()
        val wrong = activity.getString(R.string.login_or_pass_incorrect)
        StandIns.waitFor { activity.findViewById<TextInputLayout>(R.id.layout_password).error?.toString() == wrong }
        StandIns.waitFor { app.peekNextStartedActivity()?.component?.className == MessageErrorAuth::class.java.name }
        // Ten rounds of idling with 50 ms sleeps give the main and other threads about half a
        // second, so a late finish of the screen would show in isFinishing.
        repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
        assertFalse(activity.isFinishing)
        StandIns.signInOnLoginSheet(activity, "101", "newsecret")
        // Every intent started since is collected; MainActivity must be among them, in any
        // position.
        val started = generateSequence { app.nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(MainActivity::class.java.name in started)
        // Only lines after the change marker that contain ] auth are kept, and only the text after
        // "] " is compared, so whatever precedes it is ignored.
        val auths = ServiceRun.dispatchLog().substringAfter("changed by the dispatcher").lines().filter { it.contains("] auth ") }
        // the stand-in refused the old password, then took the new one, each asked once
        assertEquals(listOf("auth 101: 1", "auth 101: 0"), auths.map { it.substringAfter("] ") })
        auth.pause().stop().destroy()
    }
}
