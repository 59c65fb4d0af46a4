package ru.zenrenix.www.onboard.permissionlocation.domain

/**
 * isNeedShowButtonNext: the permission request was answered (or the permission is there already),
 * so only the Next button is left on the page.
 */
data class PermissionLocationState(
    val isNeedShowButtonNext: Boolean = false
)
