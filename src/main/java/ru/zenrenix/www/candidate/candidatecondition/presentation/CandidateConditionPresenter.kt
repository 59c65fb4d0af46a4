/*
 * Drives the conditions step. The first view attach starts the remote load and sets up renders
 * that map parts of the interactor's state to view calls. The load status goes to four widgets,
 * the loaded text or its local fallback is shown, and a settings error leads to a toast and
 * closing. The Next button asks the interactor for the route.
 */
package ru.zenrenix.www.candidate.candidatecondition.presentation

import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.candidate.candidatecondition.domain.CandidateConditionInteractor
import ru.zenrenix.www.candidate.candidatecondition.domain.CandidateConditionState
import ru.zenrenix.www.candidate.candidatecondition.domain.DataState
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.BasePresenter

@InjectViewState
class CandidateConditionPresenter @Inject constructor(
    interactor: CandidateConditionInteractor
) : BasePresenter<CandidateConditionState, CandidateConditionView, CandidateConditionInteractor>(interactor) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Errors are only logged; disposeOnDestroy ends the load together with the presenter.
        disposeOnDestroy(interactor.getRemoteCondition().subscribeBy(onError = LogUtils::error))

        mapStateToRender(CandidateConditionState::dataState) { dataState ->
            viewState.renderProgressBar(dataState)
            viewState.renderConditionVisibility(dataState)
            viewState.renderNextButton(dataState)
            viewState.renderTextAgreementVisibility(dataState)
        }
        // Blank conditions of the server give the local text.
        mapStateToRender({ it.dataState to it.remoteCondition }) { (dataState, condition) ->
            if (dataState == DataState.Loaded) {
                if (condition.isBlank()) viewState.renderLocalConditionText() else viewState.renderCondition(condition)
            }
        }
        // Without settings there is no registration: the wizard closes.
        mapStateToRender(CandidateConditionState::isRemoteSettingsError) {
            if (it) {
                viewState.showErrorToast()
                viewState.finishActivity()
            }
        }
    }

    fun onNextButtonClick() {
        viewState.routeToNextStep(interactor.getNextStep())
    }
}
