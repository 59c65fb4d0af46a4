/*
 * Drives the Exit item of More end to end on Robolectric. exit opens the main screen with the work
 * service running, taps Exit by its menu text, checks the confirm dialog and presses the given
 * button. The tests then check what Yes and No leave behind, for the service, the activities and
 * the shift.
 */
package ru.zenrenix.www

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import androidx.preference.PreferenceManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import ru.zenrenix.www.Storage.Shift.ShiftManager
import ru.zenrenix.www.service.TMService
import ru.zenrenix.www.ui.MainActivity
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.security.Permission
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi") // a phone: More's rows under its crew states
class ExitJobTest {

    /**
     * Thrown by checkExit so the test can recognize the exit call among other exceptions.
     */
    private class ExitCalled : SecurityException()

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After
    fun close() {
        /**
         * Removes the exit-catching manager so later tests run without it.
         */
        System.setSecurityManager(null)
        OrderJobs.close()
    }

    /** Opens More, taps Exit and answers the confirm. */
    private fun exit(answer: Int, before: () -> Unit = {}): MainActivity {
        // permissions granted, so the splash starts the work service as on a phone
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.READ_MEDIA_AUDIO)
        ShadowSettings.setCanDrawOverlays(true)
        val main = OrderJobs.openMain()
        // the work service started as the splash starts it (a splash that finds the app connected opens the main screen only)
        Core.startService()
        // The before hook runs with the service started, ahead of opening More.
        before()
        main.more()
        ShiftJobs.click(main, main.getString(R.string.menu_exit))
        // Robolectric keeps the last alert dialog shown, and its title proves this is the exit
        // confirm.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(main.getString(R.string.s_exit_request), shadowOf(dialog).title)
        dialog.getButton(answer).performClick()
        // Work the answer posted to the main looper runs here, before the test checks its effects.
        ShadowLooper.idleMainLooper()
        return main
    }

    // More → Exit, confirmed: the work service is stopped, the app's activities finished, then the process exits
    @Test
    fun driverExitsTheApp() {
        // the app's own System.exit(0) is caught here instead of ending the test's JVM
        System.setSecurityManager(object : SecurityManager() {
            // Allowing every other check keeps the manager from refusing the test's own calls.
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) { throw ExitCalled() }
        })
        exit(DialogInterface.BUTTON_POSITIVE)
        // Taken before the delay, because Core.getStartActivity is expected to be null afterwards.
        val splash = Core.getStartActivity()
        // nothing of the service is stopped before the delay (earlier stops are let go)
        assertTrue(generateSequence { shadowOf(app).nextStoppedService }.none { it.component?.className == TMService::class.java.name })
        // The exit throws out of the looper, so runCatching keeps the failure for the checks
        // below.
        val exited = runCatching { ShadowLooper.idleMainLooper(Core.CLOSED_DELAY.toLong(), TimeUnit.MILLISECONDS) }
        // The cause chain is searched because the throw may arrive wrapped, and the message shows
        // the whole result if this fails.
        assertTrue(exited.toString(), generateSequence(exited.exceptionOrNull()) { it.cause }.any { it is ExitCalled })
        // Only now, after the delay, is TMService among the stopped services.
        assertEquals(TMService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
        assertEquals(1, shadowOf(app).unboundServiceConnections.size)
        assertTrue(splash.isFinishing && Core.getStartActivity() == null)
    }

    // "No" keeps the app working; with auto start/end of shifts, "Yes" ends the shift on the server first
    @Test
    fun exitKeepsOrEndsTheShift() {
        assertFalse(exit(DialogInterface.BUTTON_NEGATIVE).isFinishing)
        OrderJobs.close()
        // commit writes at once, so the next exit already sees autoStart.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("autoStart", true).commit()
        val log = File("target/stand-in-dispatch.log")
        // Counts lines such as "shift 12 closed" in the log, so only a close written after this
        // point raises the count.
        val closed = { Regex("shift \\d+ closed").findAll(log.readText()).count() }
        val before = closed()
        // Waits until the crew is on shift before exiting, so there is a shift to close.
        exit(DialogInterface.BUTTON_POSITIVE) { StandIns.waitFor { ShiftManager.getOnShift() } }
        StandIns.waitFor { !ShiftManager.getOnShift() && closed() > before }
    }
}
