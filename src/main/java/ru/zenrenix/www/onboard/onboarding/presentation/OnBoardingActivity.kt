/*
 * Hosts the onboarding pager and carries out the commands its presenter issues through
 * OnBoardingView: navigation, finishing, orientation and building the pages. renderPages installs
 * a fragment adapter configured by the presenter's flags into the ViewPager2 and links the tab
 * strip to it. Back presses and the pages' nextTab and finishOnBoarding calls first notify the
 * presenter, cast to OnBoardingPresenter, and only then move the pager.
 */
package ru.zenrenix.www.onboard.onboarding.presentation

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import ru.zenrenix.www.core.presentation.BaseActivityWithPresenter
import ru.zenrenix.www.onboard.databinding.ActivityOnBoardingBinding
import ru.zenrenix.www.onboard.onboarding.domain.OnBoardingState
import ru.zenrenix.www.onboard.onboarding.presentation.adapter.OnBoardingStateAdapter

@AndroidEntryPoint
class OnBoardingActivity :
    Hilt_OnBoardingActivity(),
    OnBoardingView {

    companion object {
        @JvmStatic
        fun show(context: Context) {
            // NEW_TASK lets this start from a non-activity context, and CLEAR_TOP removes
            // activities stacked above an existing instance.
            val intent = Intent(context, OnBoardingActivity::class.java).apply {
                action = Intent.ACTION_MAIN
                addCategory(Intent.CATEGORY_LAUNCHER)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Back never finishes the activity directly here; it only steps the pager back, after telling
     * the presenter whether the first page was showing.
     */
    override fun onBackPressed() {
        previousTab()
    }

    override fun inflateBinding(): ActivityOnBoardingBinding =
        ActivityOnBoardingBinding.inflate(layoutInflater)

    override fun finishActivity() {
        finish()
    }

    override fun routeToStartActivity() {
        router.navigateToStartActivity(this)
    }

    override fun routeToDriverManualActivity() {
        router.navigateToDriverManual(this, showInNewTask = true)
    }

    override fun setPortraitOrientation() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun renderPages(
        pageCount: Int,
        useWrite: Boolean,
        useNotification: Boolean,
        useOverlay: Boolean,
        useLocation: Boolean
    ) {
        binding.pagerOnBoarding.apply {
            adapter = OnBoardingStateAdapter(
                supportFragmentManager,
                lifecycle,
                pageCount,
                useWrite,
                useNotification,
                useOverlay,
                useLocation
            )
        }
        // The empty callback gives tabs no text or icon; the mediator still makes one tab per
        // adapter item, so tabCount equals the page count used by nextTab.
        TabLayoutMediator(binding.tabLayout, binding.pagerOnBoarding) { _, _ -> }.attach()
    }

    private fun previousTab() {
        with (binding.pagerOnBoarding) {
            (presenter as OnBoardingPresenter).onPreviousTab(currentItem == 0)
            // The presenter is told before the move; for example, on page 0 it receives true.
            setCurrentItem(currentItem - 1, true)
        }
    }

    fun nextTab() {
        with (binding.pagerOnBoarding) {
            (presenter as OnBoardingPresenter).onNextTab(currentItem == binding.tabLayout.tabCount - 1)
            if (currentItem + 1 <= binding.tabLayout.tabCount) {
                setCurrentItem(currentItem + 1, true)
            }
        }
    }

    /**
     * Called by page fragments through their host activity; ending onboarding is left entirely to
     * the presenter.
     */
    fun finishOnBoarding() {
        (presenter as OnBoardingPresenter).finishOnBoarding()
    }
}
