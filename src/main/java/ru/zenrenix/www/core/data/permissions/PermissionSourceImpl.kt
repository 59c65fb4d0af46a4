/*
 * Answers permission queries by checking the application context's grants, picking which
 * permission to test from the device's API level. Every grant check goes through
 * isGrantedPermission, and allRightsGranted combines three of the other checks, so changing one of
 * them changes that result too. No state is kept; each call reads the system again.
 */
package ru.zenrenix.www.core.data.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings

import androidx.core.content.ContextCompat

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import ru.zenrenix.www.core.data.permission.PermissionSource

/**
 * Compared exactly and case-sensitively with Build.MANUFACTURER.
 */
private const val MIUI_MANUFACTURER_NAME = "Xiaomi"

class PermissionSourceImpl @Inject constructor(
    @ApplicationContext
    private val context: Context
) : PermissionSource {

    override fun isWritePermissionGranted(): Boolean {
        return when {
            // Branches run newest API level first: API 33 and up tests READ_MEDIA_AUDIO, 29 to 32
            // tests READ_EXTERNAL_STORAGE, and older levels test WRITE_EXTERNAL_STORAGE.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                isGrantedPermission(Manifest.permission.READ_MEDIA_AUDIO)
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                isGrantedPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            else -> isGrantedPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    override fun needShowOverlayPermission(): Boolean {
        // The short-circuit returns false below API 23, and it also keeps canDrawOverlays, added
        // in API 23, from being called there.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !Settings.canDrawOverlays(context)
    }

    override fun isLocationPermissionGranted(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            // From API 29 only background location is checked, so a foreground-only grant yields
            // false.
            isGrantedPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        else
            isGrantedPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    override fun isNotificationPermissionGranted(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            isGrantedPermission(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            // Before API 33 notifications need no runtime permission, so they count as granted.
            true
        }
    }

    override fun isMIUI(): Boolean {
        return Build.MANUFACTURER == MIUI_MANUFACTURER_NAME
    }

    override fun locationPermissions(): Array<String> {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
            }
            // Exactly API 29 lists background location together with fine and coarse, while API 30
            // and up lists only fine.
            Build.VERSION.SDK_INT == Build.VERSION_CODES.Q -> {
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                )
            }
            else -> {
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            }
        }
    }

    override fun allRightsGranted(): Boolean {
        // Notification permission is not part of this result, and the overlay check is negated
        // because it reports what is still missing.
        return isLocationPermissionGranted() && isWritePermissionGranted() && !needShowOverlayPermission()
    }

    private fun isGrantedPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
