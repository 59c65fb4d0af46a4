/*
 * Holds the overlay-permission screen state, which is seeded from the repository at construction.
 * The state moves forward when the user asks for the permission and again when the system result
 * arrives.
 */
package ru.zenrenix.www.onboard.permissionoverlay.domain

import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.core.presentation.permissions.DeviceTypeEnum
import ru.zenrenix.www.onboard.permissionoverlay.data.PermissionOverlayRepository
import javax.inject.Inject

class PermissionOverlayModel @Inject constructor(
    schedulers: RxSchedulers,
    repository: PermissionOverlayRepository
) : BaseModel<PermissionOverlayState>(
    startState = PermissionOverlayState(
        typeDevice = repository.startTypeDevice(),
        isNeedHelpMIUI = repository.isMIUI()
    ),
    schedulers = schedulers
),
    PermissionOverlayInteractor {
    override fun showRequestPermission() {
        updateState(state.copy(isNeedLaunchDetectionPermission = true))
    }

    /**
     * On a regular device the result only reveals Next. Any other type, such as MIDeviceAfter8 on
     * MIUI, drops the MIUI help and becomes RegularDevice, so the next result on that device shows
     * Next.
     */
    override fun updatePermissionResult() {
        if (state.typeDevice == DeviceTypeEnum.RegularDevice) {
            updateState(state.copy(isNeedShowButtonNext = true))
        } else {
            updateState(state.copy(isNeedHelpMIUI = false))
            updateState(state.copy(typeDevice = DeviceTypeEnum.RegularDevice))
        }
    }
}
