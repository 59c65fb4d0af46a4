/*
 * Holds the write-permission page state. It starts from whether the repository already reports the
 * permission as granted.
 */
package ru.zenrenix.www.onboard.permissionwrite.domain

import javax.inject.Inject
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.onboard.permissionwrite.data.PermissionWriteRepository

class PermissionWriteModel @Inject constructor(
    schedulers: RxSchedulers,
    private val repository: PermissionWriteRepository
) : BaseModel<PermissionWriteState>(PermissionWriteState(isNeedShowButtonNext = repository.isWritePermissionGranted()), schedulers),
    PermissionWriteInteractor {

    /**
     * Sets the flag to true whether or not the permission was granted, so after any answer the
     * page moves on to Next.
     */
    override fun onPermissionResult() {
        updateState(PermissionWriteState(isNeedShowButtonNext = true))
    }
}
