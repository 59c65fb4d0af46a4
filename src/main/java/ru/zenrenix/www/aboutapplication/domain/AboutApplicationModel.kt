/*
 * Holds the about-screen state, which is built once in the constructor from synchronous repository
 * reads and then changed only through updateState. onResume re-reads the five permission flags but
 * keeps deviceType and isMIUI. onPermissionResult downgrades a MIUI device to RegularDevice.
 * getDriverPayId writes each emitted id into state as a side effect of its stream.
 */
package ru.zenrenix.www.aboutapplication.domain

import io.reactivex.Observable

import javax.inject.Inject

import ru.zenrenix.www.aboutapplication.data.AboutApplicationRepository
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.core.presentation.permissions.DeviceTypeEnum

class AboutApplicationModel @Inject constructor(
    schedulers: RxSchedulers,
    private val repository: AboutApplicationRepository
) : BaseModel<AboutApplicationState>(
    AboutApplicationState(
        permissionsState = PermissionsState(
            repository.locationPermissionGranted(),
            repository.writePermissionGranted(),
            repository.isNotificationPermissionGranted(),
            repository.overlayPermissionGranted(),
            repository.useGoogleServices()
        ),
        deviceType = repository.getDeviceType(),
        isMIUI = repository.getDeviceType() != DeviceTypeEnum.RegularDevice
    ),
    schedulers
), AboutApplicationInteractor {

    /**
     * State changes only while the returned Observable is subscribed, and each emitted id
     * overwrites payDriverId.
     */
    override fun getDriverPayId(): Observable<String> {
        return repository.getDriverPayId()
            .doOnNext { updateState(state.copy(payDriverId = it)) }
    }

    /**
     * Setting true and then false makes isCopied a one-shot signal. The state always ends false,
     * so a later copy can raise it again.
     */
    override fun copySettingsToClipBoard() {
        updateState(state.copy(isCopied = true))
        updateState(state.copy(isCopied = false))
    }

    override fun onResume() {
        updateState(
            state.copy(
                permissionsState = PermissionsState(
                    isLocationGranted = repository.locationPermissionGranted(),
                    isWriteGranted = repository.writePermissionGranted(),
                    isNotificationGranted = repository.isNotificationPermissionGranted(),
                    isOverlayGranted = repository.overlayPermissionGranted(),
                    useGoogleServices = repository.useGoogleServices()
                )
            )
        )
    }

    override fun onPermissionResult() {
        // Only the first result after a MIUI start changes state. Later results see isMIUI as
        // false and do nothing, so the overlay request then uses RegularDevice.
        if (state.isMIUI) { updateState(state.copy(deviceType = DeviceTypeEnum.RegularDevice, isMIUI = false)) }
    }
}
