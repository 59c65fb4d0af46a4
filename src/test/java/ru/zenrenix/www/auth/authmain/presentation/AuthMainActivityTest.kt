/*
 * Checks two ways into a successful sign-in on AuthMainActivity. The phone-number test builds the
 * auth activity directly after setting Core's show-auth mode. The driver-id test starts from the
 * launcher through StandIns.firstStartFromTheLauncher. Both choose sign-in on the quest, sign in
 * on the login sheet, expect MainActivity to be started and then look in the dispatch log for the
 * auth line of that login.
 */
package ru.zenrenix.www.auth.authmain.presentation

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.zenrenix.www.Core
import ru.zenrenix.www.Preferences
import ru.zenrenix.www.R
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.service.ServiceRun
import ru.zenrenix.www.ui.MainActivity

@RunWith(RobolectricTestRunner::class)
class AuthMainActivityTest {

    // the driver signs in with the phone number instead of the driver id: the auth request goes as a phone
    // one, the dispatch knows the phone and the main screen opens
    @Test
    fun phoneNumberAndPasswordSignIn() {
        StandIns.newProcess()
        // The app is pointed at the dispatch server before the auth activity is built, so the
        // sign-in goes there.
        StandIns.pointAppAtDispatch(ApplicationProvider.getApplicationContext())
        Core.updateShowAuthActivityMode(true) // as the splash does before it opens the auth screen
        val auth = Robolectric.buildActivity(AuthMainActivity::class.java).setup()
        val activity = auth.get()
        StandIns.chooseSignInOnQuest(activity) // a first start
        StandIns.signInOnLoginSheet(activity, "79001234567", "secret")
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The phone number, not a driver id, is what getPhoneOrDriverId holds after this sign-in.
        assertEquals("79001234567", Preferences.getPhoneOrDriverId())
        // The dispatch log must hold the line "auth <login>: 0" for the login used; the driver-id
        // test checks the same form.
        assertTrue(ServiceRun.dispatchLog().contains("auth 79001234567: 0"))
        auth.pause().stop().destroy()
    }

    // the quest: a first start from the launcher (never signed in, the permissions given) goes from the splash to
    // the quest, sign in or register; the driver chooses to sign in, by his driver id, the main screen opens and the next
    // start skips the quest
    @Test
    fun questLeadsToSignInByDriverId() {
        StandIns.newProcess()
        // The launcher start returns the auth activity's controller, which is then used like a
        // directly built one.
        val auth = StandIns.firstStartFromTheLauncher()
        val activity = auth.get()
        StandIns.chooseSignInOnQuest(activity)
        StandIns.signInOnLoginSheet(activity, "101", "secret")
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(ServiceRun.dispatchLog().contains("auth 101: 0"))
        assertTrue(Preferences.wasSuccessAuthorization()) // the start sheet's quest condition no longer holds
        auth.pause().stop().destroy()
    }
}
