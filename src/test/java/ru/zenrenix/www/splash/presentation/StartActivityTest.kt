/*
 * Checks where the splash leads. A first start with nothing stored goes to the onboarding and
 * finishes the splash. A signed-in start goes through the service start to MainActivity. Each test
 * begins with StandIns.newProcess, so no state carries over from an earlier test.
 */
package ru.zenrenix.www.splash.presentation

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.TMDriverApplication
import ru.zenrenix.www.service.TMService
import ru.zenrenix.www.ui.MainActivity
import android.Manifest
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowSettings
import ru.zenrenix.www.onboard.onboarding.presentation.OnBoardingActivity

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {

    @Before
    fun newProcess() = StandIns.newProcess()

    @Test
    fun firstStartOfTheAppOpensTheOnboarding() {
        // The application under Robolectric must be TMDriverApplication, because the splash
        // depends on its setup.
        assertTrue(ApplicationProvider.getApplicationContext<android.app.Application>() is TMDriverApplication)

        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // Idling runs the work the splash posted, so its navigation has happened before the
        // checks.
        ShadowLooper.idleMainLooper()

        assertEquals(OnBoardingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    // a signed-in driver's start goes from the splash through the service start to the main screen
    @Test
    fun signedInStartOpensTheMainScreen() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // StandIns.login stores a signed-in driver, so the splash takes the main-screen path
        // instead of the onboarding.
        StandIns.login(app)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.READ_MEDIA_AUDIO)
        ShadowSettings.setCanDrawOverlays(true)

        val splash = Robolectric.buildActivity(StartActivity::class.java).setup()
        val activity = splash.get()
        // Core asks for the main screen a second after the service is bound: the clock is moved on
        StandIns.waitFor { ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); shadowOf(activity).peekNextStartedActivity() != null }

        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // Once the splash has gone through its whole lifecycle, the started services are drained
        // to find TMService's intent.
        splash.pause().stop().destroy()
        assertTrue(generateSequence { shadowOf(app).nextStartedService }.any { it.component?.className == TMService::class.java.name })
    }
}
