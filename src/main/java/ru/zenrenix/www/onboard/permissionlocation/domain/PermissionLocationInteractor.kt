/*
 * Contract of the location page's model: the state from Interactor, plus the permission result and
 * the permissions to request.
 */
package ru.zenrenix.www.onboard.permissionlocation.domain

import ru.zenrenix.www.core.domain.Interactor

interface PermissionLocationInteractor : Interactor<PermissionLocationState> {

    /**
     * The system dialog was closed, whatever the driver chose.
     */
    fun onPermissionResult()

    fun getLocationPermissions(): Array<String>
}
