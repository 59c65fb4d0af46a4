/*
 * Immutable snapshot of the onboarding screen; the model replaces it through copy rather than
 * mutating it.
 */
package ru.zenrenix.www.onboard.onboarding.domain

data class OnBoardingState(
    val isTablet: Boolean = true,
    val permissionState: PermissionState = PermissionState(),
    val routeToStartActivity: Boolean = false,
    val routeToDriverManualActivity: Boolean = false,
    val finishOnBoarding: Boolean = false
)
