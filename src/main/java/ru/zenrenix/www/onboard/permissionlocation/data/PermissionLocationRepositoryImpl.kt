/*
 * Gives the location-permission step the permission list, the current grant status and whether
 * onboarding counts as finished, reading them from the permission source and app preferences.
 */
package ru.zenrenix.www.onboard.permissionlocation.data

import javax.inject.Inject

import ru.zenrenix.www.core.data.permission.PermissionSource
import ru.zenrenix.www.core.data.preferences.AppPreference

class PermissionLocationRepositoryImpl @Inject constructor(
    private val permissionSource: PermissionSource,
    private val appPreference: AppPreference
) : PermissionLocationRepository {

    override fun getLocationPermissions(): Array<String> =
        permissionSource.locationPermissions()

    override fun isLocationPermissionGranted(): Boolean =
        permissionSource.isLocationPermissionGranted()

    /**
     * Inverted preference: when useStartOnBoarding is false this returns true, so the step treats
     * onboarding as already finished.
     */
    override fun getFinishOnBoarding(): Boolean =
        !appPreference.useStartOnBoarding
}
