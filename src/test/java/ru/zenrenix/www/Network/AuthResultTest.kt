/*
 * Drives the app's Network client against the local dispatch server to check how sign-in results
 * reach the user. For login 301, Core.showMessageAuthError emits one message, and repeating that
 * sign-in adds none until Core's last error code is reset. For login 302 there is only a toast.
 * Both streams are observed by test observers taken before the network starts, so no emission from
 * the first sign-in is missed.
 */
package ru.zenrenix.www.Network

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import ru.zenrenix.www.Core
import ru.zenrenix.www.Preferences
import ru.zenrenix.www.R
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.view.MessageErrorAuthEnums

@RunWith(RobolectricTestRunner::class)
class AuthResultTest {

    // a fired driver (stand-in's 301) gets the server's reason as an auth message once: the same code again shows
    // nothing until Repeat resets it. An auth collision (302: signed in on another phone) only toasts, with no message
    @Test
    fun firedIsShownOnceUntilResetAndCollisionOnlyToasts() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val network = Network.getInstance()
        // Subscribed before start, so valueCount counts every auth message of the whole test,
        // including the first.
        val messages = Core.showMessageAuthError.test()
        val results = network.resultAuthSubject.test()
        StandIns.pointAppAtDispatch(app)
        Preferences.setLogin("301")
        Preferences.setPassword("secret")
        Preferences.connect()
        network.setNeedAuth(true)
        network.start()
        StandIns.waitFor { messages.valueCount() == 1 }
        assertEquals(app.getString(R.string.you_fired), messages.values()[0].first)
        assertEquals(MessageErrorAuthEnums.AnotherError, messages.values()[0].second)

        network.sendAuthByPhoneOrId()
        // Waits for result 2 to have arrived twice (the first sign-in and this retry); the looper
        // idle then lets any main-thread post land before the message count is checked.
        StandIns.waitFor { results.values().count { it == 2 } == 2 }
        ShadowLooper.idleMainLooper()
        assertEquals(1, messages.valueCount())
        Core.resetLastAuthErrorCode() // the Repeat button of the message
        network.sendAuthByPhoneOrId()
        StandIns.waitFor { messages.valueCount() == 2 }

        // Only the login changes before reconnecting; the password set earlier stays.
        Preferences.setLogin("302")
        Preferences.connect()
        network.sendAuthByPhoneOrId()
        StandIns.waitFor { network.resultAuthSubject.value == 257 }
        ShadowLooper.idleMainLooper()
        assertEquals(app.getString(R.string.s_auth_collision_error), ShadowToast.getTextOfLatestToast())
        // The count stays at 2, so the 257 result produced the toast and no third message.
        assertEquals(2, messages.valueCount())
    }
}
