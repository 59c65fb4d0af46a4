/*
 * Answers whether the notification permission is granted; PermissionNotificationModel reads it
 * once to build its first state.
 */
package ru.zenrenix.www.onboard.permissionnotification.data

interface PermissionNotificationRepository {

    fun isPermissionGranted(): Boolean
}
