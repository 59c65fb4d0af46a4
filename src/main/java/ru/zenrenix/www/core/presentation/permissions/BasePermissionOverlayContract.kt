/*
 * An ActivityResultContract whose input picks the settings intent: the standard overlay screen for
 * this package, or an explicit activity in MIUI_SECURITY_CENTER_PACKAGE that gets the package name
 * as an extra. The application context saved in createIntent is what parseResult later passes to
 * Settings.canDrawOverlays.
 */
package ru.zenrenix.www.core.presentation.permissions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContract

private const val MIUI_PERMISSION_EDITOR_ACTION = "miui.intent.action.APP_PERM_EDITOR"
private const val MIUI_SECURITY_CENTER_PACKAGE = "com.miui.securitycenter"
private const val MIUI_PERMISSION_EDITOR_AFTER_8 = "com.miui.permcenter.permissions.PermissionsEditorActivity"
private const val MIUI_PERMISSION_EDITOR_BEFORE_8 = "com.miui.permcenter.permissions.AppPermissionsEditorActivity"
private const val MIUI_EXTRA_PACKAGE_NAME = "extra_pkgname"

/**
 * Opens the overlay permission settings of the device type; the result is whether the app may
 * draw over other apps on return. A missing MIUI screen makes launch throw, so callers catch it.
 */
class BasePermissionOverlayContract : ActivityResultContract<DeviceTypeEnum, Boolean>() {

    /**
     * This stays null until createIntent runs on this instance, and until then parseResult yields
     * false; only the application context is kept, never the launching one.
     */
    private var context: Context? = null

    override fun createIntent(context: Context, input: DeviceTypeEnum): Intent {
        this.context = context.applicationContext
        return when (input) {
            // The package: URI opens this app's own entry rather than the list of all apps.
            DeviceTypeEnum.RegularDevice -> Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:${context.packageName}")
            )
            DeviceTypeEnum.MIDeviceAfter8 -> miuiIntent(context, MIUI_PERMISSION_EDITOR_AFTER_8)
            DeviceTypeEnum.MIDeviceBefore8 -> miuiIntent(context, MIUI_PERMISSION_EDITOR_BEFORE_8)
        }
    }

    /**
     * resultCode and intent are ignored, so the answer is read from the system on return, whatever
     * the screen reports.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
        context?.let { Settings.canDrawOverlays(it) } ?: false

    /**
     * Both editors get the same action, package and extra; only the activity class differs.
     */
    private fun miuiIntent(context: Context, className: String): Intent =
        Intent(MIUI_PERMISSION_EDITOR_ACTION)
            .setClassName(MIUI_SECURITY_CENTER_PACKAGE, className)
            .putExtra(MIUI_EXTRA_PACKAGE_NAME, context.packageName)
}
