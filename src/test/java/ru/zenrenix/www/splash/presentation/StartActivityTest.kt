package ru.zenrenix.www.splash.presentation

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ru.zenrenix.www.TMDriverApplication
import ru.zenrenix.www.onboard.onboarding.presentation.OnBoardingActivity

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {

    @Test
    fun firstStartOfTheAppOpensTheOnboarding() {
        assertTrue(ApplicationProvider.getApplicationContext<android.app.Application>() is TMDriverApplication)

        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        assertEquals(OnBoardingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }
}
