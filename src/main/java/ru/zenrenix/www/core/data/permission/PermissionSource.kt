/*
 * Contract for querying which runtime permissions and system settings are held, plus which
 * location permissions to request.
 */
package ru.zenrenix.www.core.data.permission

interface PermissionSource {

    fun isWritePermissionGranted(): Boolean
    fun needShowOverlayPermission(): Boolean
    fun isNotificationPermissionGranted(): Boolean
    fun isLocationPermissionGranted(): Boolean
    fun allRightsGranted(): Boolean
    fun isMIUI(): Boolean
    fun locationPermissions(): Array<String>
}
