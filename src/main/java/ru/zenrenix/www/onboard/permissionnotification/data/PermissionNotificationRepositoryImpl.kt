/*
 * Reports whether the notification permission is granted by handing the question straight to the
 * shared PermissionSource.
 */
package ru.zenrenix.www.onboard.permissionnotification.data

import ru.zenrenix.www.core.data.permission.PermissionSource
import javax.inject.Inject

class PermissionNotificationRepositoryImpl @Inject constructor(
    private val source: PermissionSource
) : PermissionNotificationRepository {

    override fun isPermissionGranted() = source.isNotificationPermissionGranted()
}
