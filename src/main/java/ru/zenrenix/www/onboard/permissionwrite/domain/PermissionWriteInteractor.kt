/*
 * Contract for the write-permission page: the Interactor state plus the single event that moves
 * the page forward.
 */
package ru.zenrenix.www.onboard.permissionwrite.domain

import ru.zenrenix.www.core.domain.Interactor

interface PermissionWriteInteractor : Interactor<PermissionWriteState> {

    /**
     * The system dialog was closed, whatever the driver chose.
     */
    fun onPermissionResult()
}
