/*
 * Builds the onboarding pager's fragments. It adds a page factory after the welcome page for each
 * enabled flag and caps the page count with pageCount.
 */
package ru.zenrenix.www.onboard.onboarding.presentation.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import ru.zenrenix.www.onboard.driverwelcome.presentation.DriverWelcomeFragment
import ru.zenrenix.www.onboard.permissionlocation.presentation.PermissionLocationFragment
import ru.zenrenix.www.onboard.permissionnotification.presentation.PermissionNotificationFragment
import ru.zenrenix.www.onboard.permissionoverlay.presentation.PermissionOverlayFragment
import ru.zenrenix.www.onboard.permissionwrite.presentation.PermissionWriteFragment

/**
 * Pages of the onboarding: the welcome page, then one page per permission still missing, in the
 * order write, notification, overlay, location.
 */
class OnBoardingStateAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val pageCount: Int,
    useWrite: Boolean,
    useNotification: Boolean,
    useOverlay: Boolean,
    useLocation: Boolean
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private val pages: List<() -> Fragment> = mutableListOf<() -> Fragment>({ DriverWelcomeFragment() }).apply {
        if (useWrite) add { PermissionWriteFragment() }
        if (useNotification) add { PermissionNotificationFragment() }
        if (useOverlay) add { PermissionOverlayFragment() }
        if (useLocation) add { PermissionLocationFragment() }
    }

    /**
     * The smaller value wins. With write and location on, pages holds 3 entries, so a pageCount of
     * 5 still gives 3 pages, and a pageCount of 1 gives only the welcome page.
     */
    override fun getItemCount(): Int = minOf(pageCount, pages.size)

    /**
     * Calls the factory each time, so every call returns a new fragment, as FragmentStateAdapter
     * expects.
     */
    override fun createFragment(position: Int): Fragment = pages[position]()
}
