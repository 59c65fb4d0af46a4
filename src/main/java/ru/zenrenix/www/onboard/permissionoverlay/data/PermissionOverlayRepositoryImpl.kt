/*
 * Answers overlay-permission queries through PermissionSource and derives the grant flag and the
 * starting device type from its checks.
 */
package ru.zenrenix.www.onboard.permissionoverlay.data

import ru.zenrenix.www.core.data.permission.PermissionSource
import ru.zenrenix.www.core.presentation.permissions.DeviceTypeEnum
import javax.inject.Inject

class PermissionOverlayRepositoryImpl @Inject constructor(
    private val permissionSource: PermissionSource
) : PermissionOverlayRepository {

    /**
     * The permission counts as granted when the overlay request no longer needs to be shown.
     */
    override fun isPermissionOverlayGranted() = !permissionSource.needShowOverlayPermission()

    override fun isMIUI() = permissionSource.isMIUI()

    /**
     * On MIUI the screen starts as MIDeviceAfter8; on every other device it starts as
     * RegularDevice.
     */
    override fun startTypeDevice() =
        if (permissionSource.isMIUI()) DeviceTypeEnum.MIDeviceAfter8 else DeviceTypeEnum.RegularDevice
}
