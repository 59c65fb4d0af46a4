/*
 * Holds the splash screen's state as one immutable value: two required flags, isTablet and
 * isPermissionsGranted, plus boolean flags that default to false and a SplashStateEnum that
 * defaults to STARTED.
 */
package ru.zenrenix.www.splash.domain

import ru.zenrenix.www.splash.presentation.SplashStateEnum

/**
 * As a data class it gets copy(), so a changed state is a new instance with only the named fields
 * altered, and equals() compares every field by value.
 */
data class SplashState(
    val isTablet: Boolean,
    val isPermissionsGranted: Boolean,
    val isPermissionsVisible: Boolean = false,
    val needShowOverlayPermission: Boolean = false,
    val isRequestPermissions: Boolean = false,
    val isStartApp: Boolean = false,
    val needUpdate: Boolean = false,
    val isCancelUpdate: Boolean = false,
    val isInternetError: Boolean = false,
    val isSplashStarted: Boolean = false,
    val showDropDatabaseDialog: Boolean = false,
    val isRoutedToMarket: Boolean = false,
    val isMainActivityLaunched: Boolean = false,
    val isAuthActivityLaunched: Boolean = false,
    val splashActivityState: SplashStateEnum = SplashStateEnum.STARTED,
    val startOnBoarding: Boolean = false,
    val applyCommonSubscribeAfterOnBoarding: Boolean = false,
    val isOnBoardingActivityLaunched: Boolean = false,
    val applyDeepLink: Boolean = false,
    val startDriverManual: Boolean = false,
)
