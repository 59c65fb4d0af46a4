package ru.zenrenix.www.onboard.permissionwrite.domain

/**
 * isNeedShowButtonNext: the permission request was answered (or the permission is there already),
 * so only the Next button is left on the page.
 */
data class PermissionWriteState(
    val isNeedShowButtonNext: Boolean = false
)
