/*
 * Signs in through StandIns.login, waits until the connection status reports the server settings
 * as loaded, and then checks that ServerSettings holds what the local dispatch sends: protocol 250
 * and three enabled flags.
 */
package ru.zenrenix.www.Network

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.ServerSettings
import ru.zenrenix.www.StandIns

@RunWith(RobolectricTestRunner::class)
class ServerSettingsTest {

    // The settings the dispatch sends after the sign-in (stand-in data: protocol 250, subscriptions, order requests,
    // the accept button) land in ServerSettings, and the auth screens hear that they are loaded
    @Test
    fun settingsOfTheDispatchLandInServerSettings() {
        StandIns.login(ApplicationProvider.getApplicationContext())
        // The subject may hold no value yet, hence the safe call; comparing with true treats null
        // as not loaded.
        StandIns.waitFor { Network.getInstance().connectServerStatusSubject.value?.isLoadServerSettings == true }
        assertEquals(250, ServerSettings.getExtraProtoVersion())
        assertTrue(ServerSettings.isUseSubscribeOrders())
        assertTrue(ServerSettings.isCanRequestOrder())
        assertTrue(ServerSettings.isUseAcceptButton())
    }
}
