/*
 * Read-only onboarding page settings: the constructor values are private and exposed through
 * getters, and by default every flag is false and count is 1.
 */
package ru.zenrenix.www.onboard.onboarding.domain

/**
 * Permission pages of the onboarding: which pages are shown and how many pages there are in all
 * (the welcome page included).
 */
data class PermissionState(
    private val _useWrite: Boolean = false,
    private val _useNotification: Boolean = false,
    private val _useOverlay: Boolean = false,
    private val _useLocation: Boolean = false,
    private val _count: Int = 1
) {
    val useWrite: Boolean get() = _useWrite
    val useNotification: Boolean get() = _useNotification
    val useOverlay: Boolean get() = _useOverlay
    val useLocation: Boolean get() = _useLocation
    /**
     * OnBoardingPresenter passes this value as the adapter's pageCount, where it caps the page
     * list; the default of 1 leaves only the welcome page.
     */
    val count: Int get() = _count
}
