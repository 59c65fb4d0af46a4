/*
 * Describes what the onboarding flow needs to know: the device type, whether to route onward,
 * which permissions still need a page and how many, the driver manual switch, and how to record
 * that onboarding is done.
 */
package ru.zenrenix.www.onboard.onboarding.data

interface OnBoardingRepository {

    val isTablet: Boolean

    val useFinishOnBoarding: Boolean

    fun finishOnBoarding()

    fun permissionCount(): Int

    fun useWrite(): Boolean

    fun useNotification(): Boolean

    fun useOverlay(): Boolean

    fun useLocation(): Boolean

    fun useDriverManual(): Boolean

}
