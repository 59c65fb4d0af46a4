/*
 * Connects the passport page to its interactor. On the first view attach it loads the stored
 * passport into the view and maps the field error and route parts of the state to view calls. The
 * state mapping filters out FieldError.None and Router.StartRoute, so those values never reach the
 * view. The next button runs a check, then a save, then a second check that may route.
 */
package ru.zenrenix.www.candidate.candidatepassport.presentation

import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.candidate.candidatepassport.domain.CandidatePassportInteractor
import ru.zenrenix.www.candidate.candidatepassport.domain.CandidatePassportState
import ru.zenrenix.www.candidate.candidatepassport.domain.FieldError
import ru.zenrenix.www.candidate.candidatepassport.domain.Router
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.BasePresenter

@InjectViewState
class CandidatePassportPresenter @Inject constructor(
    interactor: CandidatePassportInteractor
) : BasePresenter<CandidatePassportState, CandidatePassportView, CandidatePassportInteractor>(interactor) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // A load failure is only logged, so the fields keep whatever they showed.
        disposeOnDestroy(
            interactor.getPassportData().subscribeBy(onSuccess = viewState::renderPassport, onError = LogUtils::error)
        )

        mapStateToRender(CandidatePassportState::fieldError) { if (it != FieldError.None) viewState.renderFieldError(it) }
        mapStateToRender(CandidatePassportState::nextStep) { if (it != Router.StartRoute) viewState.routeToNextStep(it) }
    }

    /**
     * What is typed is saved in any case; the next page opens only when the passport is correct.
     */
    fun onNextButtonClick(passNumber: String, passDate: String, passIssue: String) {
        // The typed values reach the interactor only through this call, since savePassportData
        // takes none of them, so the check runs before the save.
        interactor.checkCorrectPassportData(passNumber, passDate, passIssue)
        // The second check, with routeToNext = true, runs only after the save completes. If the
        // save fails, the error is logged and the second check never runs.
        disposeOnDestroy(
            interactor.savePassportData().subscribeBy(
                onComplete = { interactor.checkCorrectPassportData(passNumber, passDate, passIssue, routeToNext = true) },
                onError = LogUtils::error
            )
        )
    }
}
