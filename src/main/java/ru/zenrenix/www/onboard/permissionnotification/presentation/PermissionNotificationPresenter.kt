/*
 * Presenter of the notification permission page: it shows Switch on and Skip until the
 * interactor's state says the request was answered, and then shows Next only.
 */
package ru.zenrenix.www.onboard.permissionnotification.presentation

import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.core.presentation.BasePresenter
import ru.zenrenix.www.onboard.permissionnotification.domain.PermissionNotificationInteractor
import ru.zenrenix.www.onboard.permissionnotification.domain.PermissionNotificationState

@InjectViewState
class PermissionNotificationPresenter @Inject constructor(
    interactor: PermissionNotificationInteractor
) : BasePresenter<PermissionNotificationState, PermissionNotificationView, PermissionNotificationInteractor>(interactor) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Once the request is answered only Next is left on the page.
        mapStateToRender(PermissionNotificationState::isNeedShowButtonNext) { isAnswered ->
            viewState.renderButtonSwitchOn(!isAnswered)
            viewState.renderButtonSkip(!isAnswered)
            // Example: a model built while the permission is already granted gives true at once,
            // so the first render is Next alone.
            if (isAnswered) viewState.renderButtonNext()
        }
    }

    fun onSwitchOnClick() {
        // Only asks the view to open the dialog; the interactor hears of it later, through
        // onPermissionResult.
        viewState.showPermissionDialog()
    }

    fun onPermissionResult() {
        interactor.onPermissionResult()
    }
}
