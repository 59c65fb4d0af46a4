/*
 * Adapts permission checks, a stored preference and the PayGate crew-id stream to
 * AboutApplicationRepository, reading each source fresh on every call. Only getDriverPayId is
 * asynchronous; the other methods return a Boolean or device type at once and cache nothing.
 */
package ru.zenrenix.www.aboutapplication.data

import io.reactivex.Observable

import javax.inject.Inject

import ru.zenrenix.www.PayGate.PayGateAPI
import ru.zenrenix.www.core.data.permission.PermissionSource
import ru.zenrenix.www.core.data.preferences.AppPreference
import ru.zenrenix.www.core.presentation.permissions.DeviceTypeEnum

class AboutApplicationRepositoryImpl @Inject constructor(
    private val permissionSource: PermissionSource,
    private val appPreference: AppPreference
) : AboutApplicationRepository {

    override fun getDriverPayId(): Observable<String> {
        return PayGateAPI.observeMarketCrewId()
    }

    override fun locationPermissionGranted(): Boolean {
        return permissionSource.isLocationPermissionGranted()
    }

    override fun isNotificationPermissionGranted(): Boolean {
        return permissionSource.isNotificationPermissionGranted()
    }

    override fun writePermissionGranted(): Boolean {
        return permissionSource.isWritePermissionGranted()
    }

    override fun useGoogleServices(): Boolean {
        return appPreference.isUseGoogleService()
    }

    /**
     * The device type rests only on isMIUI, so every MIUI device maps to MIDeviceAfter8 and every
     * other device maps to RegularDevice.
     */
    override fun getDeviceType(): DeviceTypeEnum {
        return if (permissionSource.isMIUI())
            DeviceTypeEnum.MIDeviceAfter8
        else
            DeviceTypeEnum.RegularDevice
    }

    /**
     * The source reports whether a prompt is still needed, so the answer is inverted: no prompt
     * needed means granted.
     */
    override fun overlayPermissionGranted(): Boolean {
        return !permissionSource.needShowOverlayPermission()
    }
}
