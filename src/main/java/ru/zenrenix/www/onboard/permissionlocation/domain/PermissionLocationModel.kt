/*
 * Holds the location page's state and passes on the permission list from the repository.
 */
package ru.zenrenix.www.onboard.permissionlocation.domain

import javax.inject.Inject
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.onboard.permissionlocation.data.PermissionLocationRepository

class PermissionLocationModel @Inject constructor(
    schedulers: RxSchedulers,
    private val repository: PermissionLocationRepository
) : BaseModel<PermissionLocationState>(PermissionLocationState(isNeedShowButtonNext = repository.isLocationPermissionGranted()), schedulers),
    PermissionLocationInteractor {

    /**
     * Replaces the whole state with the Next flag set, whether or not the permission was granted.
     * The first state already has the flag if the permission was granted when the model was built.
     */
    override fun onPermissionResult() {
        updateState(PermissionLocationState(isNeedShowButtonNext = true))
    }

    override fun getLocationPermissions(): Array<String> = repository.getLocationPermissions()
}
