/*
 * Runs the referral code screen. On first attach it shows any stored code and binds state flags to
 * view calls; after that it turns clicks and edits into interactor calls. Next either routes at
 * once, when the same code was already verified, or starts a server check whose outcome reaches
 * the view through state. Skip always routes to the worksheet for interactor.driverId.
 */
package ru.zenrenix.www.candidate.candidatereferralcode.presentation

import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.candidate.candidatereferralcode.domain.CandidateReferralCodeInteractor
import ru.zenrenix.www.candidate.candidatereferralcode.domain.CandidateReferralCodeState
import ru.zenrenix.www.candidate.candidatereferralcode.domain.Router
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.BasePresenter

@InjectViewState
class CandidateReferralCodePresenter @Inject constructor(
    interactor: CandidateReferralCodeInteractor
) : BasePresenter<CandidateReferralCodeState, CandidateReferralCodeView, CandidateReferralCodeInteractor>(interactor) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // A stored code is shown as already checked.
        disposeOnDestroy(
            interactor.getReferralCode().subscribeBy(
                onSuccess = { if (it.second.isNotBlank()) viewState.renderReferralCode(it.second) },
                onError = LogUtils::error
            )
        )

        // These four flags act only when true. On false nothing is called, so the view keeps
        // whatever it showed.
        mapStateToRender(CandidateReferralCodeState::isVerified) { if (it) viewState.renderCorrectReferralCode() }
        mapStateToRender(CandidateReferralCodeState::isLoaded) { if (it) viewState.renderSkipButton() }
        mapStateToRender(CandidateReferralCodeState::isInvalidCode) { if (it) viewState.renderIncorrectReferralCode() }
        mapStateToRender(CandidateReferralCodeState::isError) { if (it) viewState.renderErrorConnection() }
        // These two pass every value through, including false and Router.None.
        mapStateToRender(CandidateReferralCodeState::isButtonEnabled, viewState::renderEnabledNextButton)
        mapStateToRender(CandidateReferralCodeState::router, viewState::routeToWorksheet)
    }

    fun onSkipButtonClick() {
        // The code in the field is ignored; skipping never checks it.
        viewState.routeToWorksheet(Router.CandidateWorksheet(interactor.driverId))
    }

    /**
     * A code already accepted goes on to the worksheet; any other is checked by the server first.
     */
    fun onNextButtonClick(referralCode: String) {
        val state = interactor.getState()
        // Example: if ABC was verified and ABC is still typed, the screen routes now. If ABD is
        // typed, it is checked again, since isVerified only vouches for state.referralCode.
        if (state.isVerified && state.referralCode == referralCode) {
            viewState.routeToWorksheet(Router.CandidateWorksheet(interactor.driverId))
        } else {
            disposeOnDestroy(interactor.checkReferralCode(referralCode).subscribeBy(onError = LogUtils::error))
        }
    }

    fun onEditText(text: String) {
        interactor.onEditText(text)
    }
}
