/*
 * Checks the failover between the two configured dispatch addresses. The first port was just
 * freed, so nothing listens on it; the second is the local dispatch server, and the reconnect
 * minute is 1. The test polls the main looper until resultAuthSubject holds 0, then asserts that
 * at least 60 s passed, so a passing run lasts over a minute.
 */
package ru.zenrenix.www.Network

import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.zenrenix.www.Preferences
import ru.zenrenix.www.StandIns
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class ReconnectTest {

    // With both addresses set and minute_for_reconnect 1, the client keeps trying the first address while it is
    // down and turns to the second one (the stand-in) only after that minute
    @Test
    fun secondAddressTakesOverAfterTheReconnectMinutes() {
        // Binding and closing a ServerSocket on port 0 yields a port that is free, so connections
        // to it are refused.
        val down = ServerSocket(0).use { it.localPort }
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
            .putString("address", "127.0.0.1").putString("port", down.toString())
            .putString("address_2", "127.0.0.1").putString("port_2", StandIns.dispatch().toString())
            .putString("minute_for_reconnect", "1").commit()
        Preferences.setLogin("101")
        Preferences.setPassword("secret")
        val start = System.currentTimeMillis()
        Preferences.connect()
        Network.getInstance().start()
        while (Network.getInstance().resultAuthSubject.value != 0) {
            // The 90 s cap leaves 30 s beyond the reconnect minute for the switch and the sign-in.
            check(System.currentTimeMillis() - start < 90_000) { "not signed in through the second address" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(200)
        }
        // Signing in earlier than 60 s would mean the second address was used before the minute
        // was up.
        assertTrue(System.currentTimeMillis() - start >= 60_000)
    }
}
