/*
 * Domain contract of the overlay page: PermissionOverlayPresenter forwards the Switch on tap and
 * the return from settings here.
 */
package ru.zenrenix.www.onboard.permissionoverlay.domain

import ru.zenrenix.www.core.domain.Interactor

interface PermissionOverlayInteractor : Interactor<PermissionOverlayState> {

    fun showRequestPermission()

    /**
     * The overlay settings screen was closed.
     */
    fun updatePermissionResult()
}
