/*
 * Keeps the notification page's state, which starts from the current grant and moves to Next-only
 * on any answer.
 */
package ru.zenrenix.www.onboard.permissionnotification.domain

import javax.inject.Inject
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.onboard.permissionnotification.data.PermissionNotificationRepository

/**
 * The repository is asked only here, for the first state; if it is already granted, the page opens
 * with Next alone.
 */
class PermissionNotificationModel @Inject constructor(
    schedulers: RxSchedulers,
    private val repository: PermissionNotificationRepository
) : BaseModel<PermissionNotificationState>(PermissionNotificationState(isNeedShowButtonNext = repository.isPermissionGranted()), schedulers),
    PermissionNotificationInteractor {

    override fun onPermissionResult() {
        // The whole state is replaced, which loses nothing because it has only this one field.
        updateState(PermissionNotificationState(isNeedShowButtonNext = true))
    }
}
