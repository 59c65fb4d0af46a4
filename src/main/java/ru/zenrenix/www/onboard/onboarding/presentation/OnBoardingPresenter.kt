/*
 * Turns OnBoardingState into view calls when the first view attaches, and hands page moves and the
 * finish request to the interactor. It keeps no state of its own, and each boolean flag triggers
 * its view call only when true.
 */
package ru.zenrenix.www.onboard.onboarding.presentation

import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.core.presentation.BasePresenter
import ru.zenrenix.www.onboard.onboarding.domain.OnBoardingInteractor
import ru.zenrenix.www.onboard.onboarding.domain.OnBoardingState

@InjectViewState
class OnBoardingPresenter @Inject constructor(
    interactor: OnBoardingInteractor
) : BasePresenter<OnBoardingState, OnBoardingView, OnBoardingInteractor>(interactor) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Only phones are locked to portrait.
        mapStateToRender(OnBoardingState::isTablet) { if (!it) viewState.setPortraitOrientation() }
        mapStateToRender(OnBoardingState::permissionState) {
            // The four flags choose which permission pages follow the welcome page, and count caps
            // how many pages the adapter shows.
            viewState.renderPages(it.count, it.useWrite, it.useNotification, it.useOverlay, it.useLocation)
        }
        // Onboarding done (or already done before): the start screen goes on with the launch.
        mapStateToRender(OnBoardingState::routeToStartActivity) {
            if (it) {
                viewState.routeToStartActivity()
                // The finish comes after the route, so the screen closes only once the start
                // screen has been requested.
                viewState.finishActivity()
            }
        }
        mapStateToRender(OnBoardingState::routeToDriverManualActivity) { if (it) viewState.routeToDriverManualActivity() }
        mapStateToRender(OnBoardingState::finishOnBoarding) { if (it) viewState.finishActivity() }
    }

    fun onNextTab(isLastTab: Boolean) {
        interactor.onNextTab(isLastTab)
    }

    fun onPreviousTab(isFirstTab: Boolean) {
        interactor.onPreviousTab(isFirstTab)
    }

    fun finishOnBoarding() {
        interactor.finishOnBoarding()
    }
}
