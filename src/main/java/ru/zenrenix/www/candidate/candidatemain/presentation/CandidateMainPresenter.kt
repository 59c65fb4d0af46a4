/*
 * Drives the candidate's main activity from the interactor's CandidateMainState. On first attach
 * it starts the interactor's candidate, data and photo streams. It then binds state fields to view
 * calls through mapStateToRender and composeStateToRender, so the view only reacts to state. User
 * actions from the view (send, start work, page change) go straight to the interactor. Every
 * subscription is registered with disposeOnDestroy and lives until the presenter is destroyed.
 */
package ru.zenrenix.www.candidate.candidatemain.presentation

import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.candidate.candidatemain.domain.CandidateMainInteractor
import ru.zenrenix.www.candidate.candidatemain.domain.CandidateMainState
import ru.zenrenix.www.candidate.candidatemain.domain.CandidateStatus
import ru.zenrenix.www.candidate.candidatemain.domain.ProgressState
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.BasePresenter

@InjectViewState
class CandidateMainPresenter @Inject constructor(
    interactor: CandidateMainInteractor
) : BasePresenter<CandidateMainState, CandidateMainView, CandidateMainInteractor>(interactor) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Phones are locked to portrait; on a tablet layout the orientation is left free.
        if (!interactor.getState().isTabletLayout) {
            viewState.setPortraitOrientation()
        }

        // These three subscriptions only log errors. Keeping them in disposeOnDestroy ties their
        // life to the presenter. The onError handler stops a failing stream from reaching RxJava's
        // global error handler.
        disposeOnDestroy(
            interactor.getCandidateState().subscribeBy(onError = LogUtils::error),
            interactor.getCandidateData().subscribeBy(onError = LogUtils::error),
            interactor.getPhotoObservable().subscribeBy(onError = LogUtils::error)
        )

        // The first page is opened once the stored candidate is known (a sent worksheet skips the
        // conditions), and only then are the settings loaded: the conditions page listens for them.
        composeStateToRender({ state ->
            state.filter { it.statusIsLoaded }.map { it.remoteDataIsLoaded }.take(1)
        }) { skipCondition ->
            viewState.renderFirstFragment(skipCondition)
            // Because of take(1) above, this block runs once, so settings are requested a single
            // time.
            disposeOnDestroy(interactor.getSettings().subscribeBy(onError = LogUtils::error))
        }

        mapStateToRender(CandidateMainState::getSettingsError) { if (it) viewState.finishActivity() }
        mapStateToRender(CandidateMainState::loadRemoteDataState, viewState::showNoConnectionToast)
        mapStateToRender(CandidateMainState::status, viewState::renderCandidateState)
        // One sheet change updates all six sheet-dependent parts of the screen together.
        mapStateToRender(CandidateMainState::currentSheet) { sheet ->
            viewState.renderTopText(sheet)
            viewState.renderButtonText(sheet)
            viewState.renderNextButtonVisibility(sheet)
            viewState.setBottomShadow(sheet)
            viewState.renderSendButton(sheet)
            viewState.renderStartWorkButton(sheet)
        }
        mapStateToRender(CandidateMainState::nextSheet, viewState::renderNextStepText)
        mapStateToRender({ it.progressState == ProgressState.Progress }) { isVisible ->
            viewState.renderProgressBarVisibility(isVisible)
            viewState.renderTextNextStepVisibility(isVisible)
        }
        // sheetNumber is the bar's maximum and currentIndex its position: with 5 sheets and index
        // 2 the bar shows 2 of 5.
        mapStateToRender(CandidateMainState::sheetNumber, viewState::setMaxProgress)
        mapStateToRender(CandidateMainState::currentIndex, viewState::renderProgressBar)
        mapStateToRender(CandidateMainState::isPrevSheetComplete, viewState::renderNextButtonEnabled)
        mapStateToRender(CandidateMainState::isWorksheetDone, viewState::renderSendButtonEnabled)
        mapStateToRender(CandidateMainState::isApplyReferralCode) { if (it) viewState.popUpReferralFragment() }

        // A sent candidate is polled until the server decides on it.
        composeStateToRender({ state ->
            state.map { it.status == CandidateStatus.New && it.token.isNotBlank() }
        }) { isWaiting ->
            if (isWaiting) {
                // Poll results go to the interactor's own state observer rather than straight to
                // the view.
                disposeOnDestroy(
                    interactor.getCandidateRemoteDataAsTimer().subscribeWith(interactor.getStateObserver())
                )
            }
        }
    }

    fun onSendCandidate(crewGroup: Int) {
        // The interactor hears of the send before the request is subscribed.
        interactor.onSendCandidate()
        disposeOnDestroy(interactor.sendCandidate(crewGroup).subscribeBy(onError = LogUtils::error))
    }

    fun onStartWorkClick() {
        // Start work is reported to the interactor before the activity closes.
        interactor.onStartWork()
        viewState.finishActivity()
    }

    fun onChangedSheet(destination: Int) {
        interactor.onChangedSheet(destination)
    }
}
