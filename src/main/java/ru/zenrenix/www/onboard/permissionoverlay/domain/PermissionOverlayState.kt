package ru.zenrenix.www.onboard.permissionoverlay.domain

import ru.zenrenix.www.core.presentation.permissions.DeviceTypeEnum

/**
 * typeDevice: the kind of the next overlay request (a MIUI device gets its own settings screen
 * first); isNeedLaunchDetectionPermission: the driver asked for the request.
 */
data class PermissionOverlayState(
    val typeDevice: DeviceTypeEnum,
    val isNeedHelpMIUI: Boolean,
    val isNeedLaunchDetectionPermission: Boolean = false,
    val isNeedShowButtonNext: Boolean = false
)
