/*
 * Turns the permission page state into button visibility and relays user events. A tap on the
 * switch button opens the system dialog through the view. The dialog result goes to the
 * interactor, and the new state it produces is rendered back here.
 */
package ru.zenrenix.www.onboard.permissionwrite.presentation

import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.core.presentation.BasePresenter
import ru.zenrenix.www.onboard.permissionwrite.domain.PermissionWriteInteractor
import ru.zenrenix.www.onboard.permissionwrite.domain.PermissionWriteState

@InjectViewState
class PermissionWritePresenter @Inject constructor(
    interactor: PermissionWriteInteractor
) : BasePresenter<PermissionWriteState, PermissionWriteView, PermissionWriteInteractor>(interactor) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Once the request is answered only Next is left on the page.
        mapStateToRender(PermissionWriteState::isNeedShowButtonNext) { isAnswered ->
            viewState.renderButtonSwitchOn(!isAnswered)
            viewState.renderButtonSkip(!isAnswered)
            // With false, Switch On and Skip are shown and renderButtonNext is never called. With
            // true, for example when the permission was granted earlier, both are hidden and Next
            // is rendered.
            if (isAnswered) viewState.renderButtonNext()
        }
    }

    fun onSwitchOnClick() {
        viewState.showPermissionDialog()
    }

    fun onPermissionResult() {
        interactor.onPermissionResult()
    }
}
