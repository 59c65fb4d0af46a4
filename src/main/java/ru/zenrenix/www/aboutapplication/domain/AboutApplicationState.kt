package ru.zenrenix.www.aboutapplication.domain

import ru.zenrenix.www.core.presentation.permissions.DeviceTypeEnum

/**
 * isCopied is raised for one update when the driver asks to copy the pay id.
 */
data class AboutApplicationState(
    val permissionsState: PermissionsState,
    val deviceType: DeviceTypeEnum,
    val isMIUI: Boolean,
    val payDriverId: String = "",
    val isCopied: Boolean = false
)
