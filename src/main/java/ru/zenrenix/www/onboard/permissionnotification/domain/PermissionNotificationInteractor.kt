/*
 * Domain contract of the notification page: it carries PermissionNotificationState through
 * Interactor and takes the permission-result event.
 */
package ru.zenrenix.www.onboard.permissionnotification.domain

import ru.zenrenix.www.core.domain.Interactor

interface PermissionNotificationInteractor : Interactor<PermissionNotificationState> {

    /**
     * The system dialog was closed, whatever the driver chose.
     */
    fun onPermissionResult()
}
