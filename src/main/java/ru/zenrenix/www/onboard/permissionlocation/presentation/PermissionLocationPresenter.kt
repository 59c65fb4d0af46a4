/*
 * Presenter of the location permission page. The Switch on, Skip and Next buttons follow the
 * interactor's isNeedShowButtonNext flag, and taps and permission results go back to the
 * interactor.
 */
package ru.zenrenix.www.onboard.permissionlocation.presentation

import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.core.presentation.BasePresenter
import ru.zenrenix.www.onboard.permissionlocation.domain.PermissionLocationInteractor
import ru.zenrenix.www.onboard.permissionlocation.domain.PermissionLocationState

@InjectViewState
class PermissionLocationPresenter @Inject constructor(
    interactor: PermissionLocationInteractor
) : BasePresenter<PermissionLocationState, PermissionLocationView, PermissionLocationInteractor>(interactor) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Once the request is answered only Next is left on the page.
        mapStateToRender(PermissionLocationState::isNeedShowButtonNext) { isAnswered ->
            viewState.renderButtonSwitchOn(!isAnswered)
            viewState.renderButtonSkip(!isAnswered)
            // Example: false shows Switch on and Skip and leaves Next alone; true hides both and
            // renders Next.
            if (isAnswered) viewState.renderButtonNext()
        }
    }

    fun onSwitchOnClick() {
        // The interactor supplies the permission array, and it is passed unchanged to the view's
        // one-shot dialog command.
        viewState.showPermissionDialog(interactor.getLocationPermissions())
    }

    fun onPermissionResult() {
        interactor.onPermissionResult()
    }

    /**
     * Background location was asked for after the fine one; the page is done either way.
     */
    fun onRequestPermissionFromSettings() {
        // Same interactor call as onPermissionResult, so both paths end the request the same way.
        interactor.onPermissionResult()
    }
}
