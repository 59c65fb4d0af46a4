/*
 * Checks the start path from the splash to a running, signed-in TMService. The test stores
 * credentials and grants the permissions and overlay right, then launches StartActivity. It takes
 * the service intent the splash started and creates the service from it by hand, because
 * Robolectric records started services without running them. It then waits in turn for sign-in,
 * for the foreground notification's icon, and for the dispatch log lines of two messages. Each
 * test starts from StandIns.newProcess.
 */
package ru.zenrenix.www.service

import android.Manifest
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import ru.zenrenix.www.Core
import ru.zenrenix.www.Network.Network
import ru.zenrenix.www.Preferences
import ru.zenrenix.www.R
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.splash.presentation.StartActivity
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TMServiceTest {

    @Before
    fun newProcess() = StandIns.newProcess()

    // the splash starts the service through Core.startService; the service signs the driver in, stays in the
    // foreground with the connected icon, and its chat and system-message controllers take the waiting messages
    @Test
    fun serviceStartedFromTheSplashSignsInAndTakesTheWaitingMessages() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        StandIns.pointAppAtDispatch(app)
        Preferences.setLogin("101")
        Preferences.setPassword("secret")
        Preferences.setSuccessAuthorization(true) // signed in at an earlier start: a candidate build asks again otherwise
        Preferences.connect()
        // These are set before the splash is built, since setup runs its create, start and resume
        // at once.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.READ_MEDIA_AUDIO)
        ShadowSettings.setCanDrawOverlays(true)
        Robolectric.buildActivity(StartActivity::class.java).setup()

        var intent: Intent? = null
        StandIns.waitFor {
            // nextStartedService removes what it returns, so the sequence drains the started
            // services until it reaches TMService's intent or none are left.
            intent = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == TMService::class.java.name }
            intent != null
        }
        // The intent the splash sent is passed through create and onStartCommand (flags 0, start
        // id 1), and get returns the service instance.
        val service = Robolectric.buildService(TMService::class.java, intent).create().startCommand(0, 1).get()

        // assertSame shows Core holds this very instance, not another one.
        assertSame(service, Core.getTMService())
        StandIns.waitFor { Network.getInstance().resultAuthSubject.value == 0 }
        StandIns.waitFor { shadowOf(service).lastForegroundNotification.smallIcon.resId == R.drawable.icon1 }
        StandIns.waitFor {
            // Each poll moves the main looper's clock by one second so timed work in the service
            // can run.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            ServiceRun.dispatchLog().let { it.contains("message 2001 state 3") && it.contains("message 701 state 3") }
        }
    }
}
