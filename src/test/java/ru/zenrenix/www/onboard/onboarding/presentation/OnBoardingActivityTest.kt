/*
 * Walks through the onboarding on a first start: the splash, built on a fresh process, starts the
 * onboarding, whose pager must have more than one page. With location and notification permissions
 * granted, the test steps through every page and finishes the onboarding, which must start the
 * splash again and finish itself.
 */
package ru.zenrenix.www.onboard.onboarding.presentation

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ru.zenrenix.www.R
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.splash.presentation.StartActivity

@RunWith(RobolectricTestRunner::class)
class OnBoardingActivityTest {

    // the first start shows the onboarding's permission pages; once through them it goes back to the splash
    @Test
    fun driverGoesThroughTheOnboarding() {
        StandIns.newProcess()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val splash = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // The splash posts its navigation, so the looper is idled before the started intent is
        // read.
        ShadowLooper.idleMainLooper()
        val intent = shadowOf(splash).nextStartedActivity
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java, intent).setup().get()
        val pager = onboarding.findViewById<ViewPager2>(R.id.pager_on_boarding)
        // The pages are filled asynchronously; a missing adapter counts as zero pages.
        StandIns.waitFor { (pager.adapter?.itemCount ?: 0) > 1 }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        // Steps once per page, idling after each so the page change runs before the next step.
        repeat(pager.adapter!!.itemCount) { onboarding.nextTab(); ShadowLooper.idleMainLooper() }
        onboarding.finishOnBoarding()
        // peek leaves the intent in place for the assertion below, which takes it with
        // nextStartedActivity.
        StandIns.waitFor { shadowOf(onboarding).peekNextStartedActivity() != null }
        assertEquals(StartActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component?.className)
        assertTrue(onboarding.isFinishing)
    }
}
