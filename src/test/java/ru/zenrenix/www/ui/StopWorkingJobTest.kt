package ru.zenrenix.www.ui

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.zenrenix.www.Network.MessageIds
import ru.zenrenix.www.Network.Network
import ru.zenrenix.www.OrderJobs
import ru.zenrenix.www.Preferences
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.auth.authmain.presentation.AuthMainActivity

@RunWith(RobolectricTestRunner::class)
class StopWorkingJobTest {

    @After
    fun close() = OrderJobs.close()

    // J15: the dispatcher changes the working driver's password: the app stops working, clears the password and opens
    // the auth screen, where the driver chooses to sign in and the new password signs in again. (Each test class has its
    // own dispatch stand-in: own JVM.)
    @Test
    fun passwordChangedAtTheServerOpensTheAuthScreen() {
        val app = shadowOf(OrderJobs.openMain().application)
        while (app.nextStartedActivity != null) Unit // the screens opened so far
        StandIns.tellDispatch(MessageIds.TEST_CHANGE_PASSWORD, "newsecret")
        StandIns.waitFor { app.peekNextStartedActivity() != null }
        val intent = app.nextStartedActivity
        assertEquals(AuthMainActivity::class.java.name, intent.component?.className)
        assertEquals(0, Preferences.getPasswordHash())
        assertFalse(Network.getInstance().isConnectionServer)

        val auth = Robolectric.buildActivity(AuthMainActivity::class.java, intent).setup()
        val activity = auth.get()
        StandIns.chooseSignInOnQuest(activity) // no password: the candidate build's quest, sign in or register
        StandIns.signInOnLoginSheet(activity, "101", "newsecret")
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        auth.pause().stop().destroy()
    }
}
