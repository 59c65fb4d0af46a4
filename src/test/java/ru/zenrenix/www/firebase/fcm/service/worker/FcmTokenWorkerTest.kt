/*
 * Checks the push token's way from FcmService through FcmTokenWorker to a local push registry
 * server. The token is saved with a date in the app's preferences and stored on the server under
 * the device id.
 */
package ru.zenrenix.www.firebase.fcm.service.worker

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.zenrenix.www.AppStart
import ru.zenrenix.www.Preferences
import ru.zenrenix.www.StandIns
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class FcmTokenWorkerTest {

    // a new push token handed to the app's FcmService is uploaded by FcmTokenWorker to the push registry under
    // the device id the app took from Firebase at its start, and kept with its date
    @Test
    fun newPushTokenIsUploadedUnderTheDeviceIdAndKept() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The app's start work runs first, since the device id read next comes from it.
        AppStart.withProviders(app)
        val packageName = app.packageName
        val port = StandIns.fcm()
        val deviceId = Preferences.getDeviceId()
        // The id must start with the package name and have more after it; the message shows the id
        // on failure.
        assertTrue(deviceId, deviceId.length > packageName.length && deviceId.startsWith(packageName))

        // the phone is online: its network is a validated one (the worker's CONNECTED constraint asks for that)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) })
        // onNewToken is called directly on a service built by Robolectric.
        Robolectric.buildService(FcmService::class.java).create().get().onNewToken("token-84")

        StandIns.waitFor { Preferences.getFcmToken() == "token-84" }
        assertTrue(Preferences.getFcmTokenDate() > 0)
        // Reads back what the registry holds for this device from the port it listens on.
        val stored = (URL("http://127.0.0.1:$port/devices/$deviceId").openConnection() as HttpURLConnection).inputStream.reader().readText()
        assertTrue(stored, stored.contains("\"push_token\":\"token-84\"") && stored.contains("\"device_id\":\"$deviceId\""))
    }
}
