/*
 * Source of the location permission list, whether the permission is granted, and the
 * onboarding-finish flag.
 */
package ru.zenrenix.www.onboard.permissionlocation.data

interface PermissionLocationRepository {

    fun getLocationPermissions(): Array<String>

    fun isLocationPermissionGranted(): Boolean

    fun getFinishOnBoarding(): Boolean
}
