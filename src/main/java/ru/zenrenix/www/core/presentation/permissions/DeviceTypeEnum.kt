/*
 * The input of BasePermissionOverlayContract; each constant selects one of its three settings
 * intents.
 */
package ru.zenrenix.www.core.presentation.permissions

/**
 * Which settings screen grants the overlay permission: the standard one, or the MIUI permission
 * editor of MIUI 8 and later or of earlier MIUI.
 */
enum class DeviceTypeEnum {
    RegularDevice,
    MIDeviceAfter8,
    MIDeviceBefore8
}
