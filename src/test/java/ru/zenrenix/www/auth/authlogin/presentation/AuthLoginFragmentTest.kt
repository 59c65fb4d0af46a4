/*
 * Tests sign-in on the login sheet, reached the way a first start reaches it. authFromTheSplash
 * launches StartActivity, takes the intent it starts, checks that it targets AuthMainActivity,
 * builds that activity from it and chooses sign-in on the quest. Each test works on the returned
 * controller and ends by pausing, stopping and destroying it. The successful test leaves the
 * typing and waiting to StandIns.signInOnLoginSheet, while the wrong-password test types itself to
 * check the error state that follows.
 */
package ru.zenrenix.www.auth.authlogin.presentation

import android.Manifest
import android.app.Application
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSettings
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertFalse
import ru.zenrenix.www.Network.Network
import ru.zenrenix.www.Preferences
import ru.zenrenix.www.R
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.auth.authmain.presentation.AuthMainActivity
import ru.zenrenix.www.splash.presentation.StartActivity
import ru.zenrenix.www.ui.MainActivity

@RunWith(RobolectricTestRunner::class)
class AuthLoginFragmentTest {

    /** A first start from the launcher's splash (the permissions given) opens the auth screen; on its quest the driver chooses to sign in. */
    private fun authFromTheSplash(): ActivityController<AuthMainActivity> {
        StandIns.newProcess()
        val app = ApplicationProvider.getApplicationContext<Application>()
        StandIns.pointAppAtDispatch(app)
        // The grants are made before the splash is built, so it sees them from its first check.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.READ_MEDIA_AUDIO)
        ShadowSettings.setCanDrawOverlays(true)
        val splash = Robolectric.buildActivity(StartActivity::class.java).setup()
        val start = splash.get()
        // peekNextStartedActivity leaves the intent in place; nextStartedActivity on the next line
        // then takes it.
        StandIns.waitFor { shadowOf(start).peekNextStartedActivity() != null }
        val intent = shadowOf(start).nextStartedActivity
        assertEquals(AuthMainActivity::class.java.name, intent.component?.className)

        // The splash is torn down before the auth activity is built from its intent.
        splash.pause().stop().destroy()
        val auth = Robolectric.buildActivity(AuthMainActivity::class.java, intent).setup()
        StandIns.chooseSignInOnQuest(auth.get())
        return auth
    }

    // the signed-out start: the splash opens the login sheet, login and password sign in
    // at the dispatch stand-in and the main screen opens
    @Test
    fun loginAndPasswordSignInAndOpenMain() {
        val auth = authFromTheSplash()
        val activity = auth.get()
        StandIns.signInOnLoginSheet(activity, "101", "secret")
        // nextStartedActivity here is the activity the auth screen started after the sign-in.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        auth.pause().stop().destroy()
    }

    // a wrong password is marked on the login and password fields, the stored password is cleared
    // and the link is stopped until the next try
    @Test
    fun wrongPasswordIsMarkedAndStopsTheLink() {
        val auth = authFromTheSplash()
        val activity = auth.get()
        // The login layout being visible marks the sheet as ready for input.
        StandIns.waitFor { activity.findViewById<View>(R.id.layout_login)?.visibility == View.VISIBLE }
        activity.findViewById<EditText>(R.id.edit_login).setText("101")
        activity.findViewById<EditText>(R.id.edit_password).setText("wrong")
        activity.findViewById<View>(R.id.button_enter).performClick()

        val text = activity.getString(R.string.login_or_pass_incorrect)
        // The error is awaited on the password layout first; the login layout must then carry the
        // same text.
        StandIns.waitFor { activity.findViewById<TextInputLayout>(R.id.layout_password).getError()?.toString() == text }
        assertEquals(text, activity.findViewById<TextInputLayout>(R.id.layout_login).getError()?.toString())
        // isConnectionServer being false shows the link was stopped after the refusal.
        assertFalse(Network.getInstance().isConnectionServer)
        // A stored password hash of 0 marks the password as cleared.
        assertEquals(0, Preferences.getPasswordHash())
        auth.pause().stop().destroy()
    }
}
