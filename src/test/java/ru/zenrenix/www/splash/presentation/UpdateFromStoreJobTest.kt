/*
 * Checks the update offer at the start against a store page served by a local proxy process. Three
 * starts run, each in a fresh process. The first is answered with Update and must open the store
 * link, the second with Skip, which must be remembered, and the third must show no dialog and go
 * on to an activity. The proxy is started first, and the finally block stops it and clears the
 * proxy host, even if an assertion fails.
 */
package ru.zenrenix.www.splash.presentation

import android.Manifest
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import ru.zenrenix.www.Preferences
import ru.zenrenix.www.StandIns

@RunWith(RobolectricTestRunner::class)
class UpdateFromStoreJobTest {

    // the store's page names a newer version (1.0.1, the app is 1.0.0): the splash offers the update; Update opens the
    // store's page; Skip (the dialog's "cancel") is remembered, so the next start asks no more and goes on
    @Test
    fun newerVersionInTheStoreIsOfferedAtTheStart() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.READ_MEDIA_AUDIO)
        ShadowSettings.setCanDrawOverlays(true)
        val store = storeThroughProxy()
        try {
            val first = start()
            answer(1, DialogInterface.BUTTON_POSITIVE)
            // The started intent wraps the link in EXTRA_INTENT, so the link is read from that
            // extra.
            val link = shadowOf(first).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_VIEW, link.action)
            assertEquals("https://play.google.com/store/apps/details?id=ru.zenrenix.www", link.dataString)

            start()
            // The shown-dialog count builds up across starts, so the second start's dialog makes
            // it 2.
            answer(2, DialogInterface.BUTTON_NEGATIVE)
            // Skip must turn off the stored flag that allows the update dialog.
            assertFalse(Preferences.getShowDialogUpdateApplication())

            val third = start()
            StandIns.waitFor { ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); shadowOf(third).peekNextStartedActivity() != null }
            // Still 2 after the third start reaches an activity, so that start showed no dialog.
            assertEquals(2, ShadowDialog.getShownDialogs().size)
        } finally {
            store.destroy()
            System.clearProperty("https.proxyHost")
        }
    }

    /**
     * Each start begins a new process, so only what is stored in preferences carries between
     * starts.
     */
    private fun start(): StartActivity {
        StandIns.newProcess()
        return Robolectric.buildActivity(StartActivity::class.java).setup().get()
    }

    private fun answer(dialogs: Int, button: Int) {
        // Each poll advances the clock 200 ms until the shown-dialog count reaches the given
        // total; then the newest dialog is answered.
        StandIns.waitFor { ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); ShadowDialog.getShownDialogs().size == dialogs }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Starts stubs/store and sends this JVM's https requests through it, trusting the stand-in's own key. */
    private fun storeThroughProxy(): Process {
        // Port 0 makes the system pick a free port; the socket is closed right away so the script
        // can bind it.
        val port = ServerSocket(0).use { it.localPort }
        val process = ProcessBuilder("sh", File("stubs/store/run.sh").absolutePath, port.toString())
            .redirectErrorStream(true).redirectOutput(File("target/stand-in-store.log")).start()
        // Waits until the script accepts connections on the port before any request is routed
        // there.
        StandIns.waitFor { runCatching { Socket("127.0.0.1", port).close() }.isSuccess }
        System.setProperty("https.proxyHost", "127.0.0.1")
        // These system properties send this JVM's https requests through the local process.
        System.setProperty("https.proxyPort", port.toString())
        // This trust manager accepts any certificate chain, so the certificate the proxy presents
        // passes.
        val trustAll = object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}
            override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {}
            override fun getAcceptedIssuers() = arrayOf<X509Certificate>()
        }
        // The default socket factory for HttpsURLConnection is replaced process-wide and is not
        // restored in the finally block.
        HttpsURLConnection.setDefaultSSLSocketFactory(SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustAll), null) }.socketFactory)
        return process
    }
}
