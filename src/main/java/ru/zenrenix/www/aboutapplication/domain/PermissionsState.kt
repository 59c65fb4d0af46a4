/*
 * Value class; the presenter re-renders permissions only when data-class equality shows a change.
 */
package ru.zenrenix.www.aboutapplication.domain

data class PermissionsState(
    val isLocationGranted: Boolean,
    val isWriteGranted: Boolean,
    val isNotificationGranted: Boolean,
    val isOverlayGranted: Boolean,
    val useGoogleServices: Boolean
)
