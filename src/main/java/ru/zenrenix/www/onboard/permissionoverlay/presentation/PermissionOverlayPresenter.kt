/*
 * Presenter of the overlay permission page. States marked isNeedLaunchDetectionPermission become
 * dialog requests for their device type, and isNeedShowButtonNext switches the page to Next only.
 * Taps and returns from settings go to the interactor.
 */
package ru.zenrenix.www.onboard.permissionoverlay.presentation

import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.core.presentation.BasePresenter
import ru.zenrenix.www.onboard.permissionoverlay.domain.PermissionOverlayInteractor
import ru.zenrenix.www.onboard.permissionoverlay.domain.PermissionOverlayState

@InjectViewState
class PermissionOverlayPresenter @Inject constructor(
    interactor: PermissionOverlayInteractor
) : BasePresenter<PermissionOverlayState, PermissionOverlayView, PermissionOverlayInteractor>(interactor) {

    /**
     * Both renders start at first attach; a dialog request that arrives with no view attached
     * waits in the OneExecution queue and runs once.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Once requested, a request of each device type is shown: after the MIUI screen the
        // regular one follows.
        composeStateToRender(
            { states -> states.filter { it.isNeedLaunchDetectionPermission }.map { it.typeDevice } },
            viewState::showPermissionDialog
        )
        mapStateToRender(PermissionOverlayState::isNeedShowButtonNext) { isAnswered ->
            viewState.renderButtonSwitchOn(!isAnswered)
            viewState.renderButtonSkip(!isAnswered)
            // Example: false shows Switch on and Skip; true hides both and renders Next.
            if (isAnswered) viewState.renderButtonNext()
        }
    }

    fun onSwitchOnClick() {
        // The tap opens no dialog here; in this presenter a dialog comes only from a state marked
        // isNeedLaunchDetectionPermission.
        interactor.showRequestPermission()
    }

    fun onPermissionResult() {
        interactor.updatePermissionResult()
    }
}
