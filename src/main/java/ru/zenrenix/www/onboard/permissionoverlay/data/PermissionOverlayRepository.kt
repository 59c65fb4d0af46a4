/*
 * Lists the device checks the overlay-permission screen needs: MIUI detection, overlay grant state
 * and the starting device type.
 */
package ru.zenrenix.www.onboard.permissionoverlay.data

import ru.zenrenix.www.core.presentation.permissions.DeviceTypeEnum

interface PermissionOverlayRepository {
    fun isMIUI(): Boolean
    fun isPermissionOverlayGranted(): Boolean
    fun startTypeDevice(): DeviceTypeEnum
}
