/*
 * Drives the worksheet screen: the first view attach subscribes to the interactor's stream, which
 * keeps the held state current, and maps parts of that state to render calls. Clicks read the held
 * state for the id to route with.
 */
package ru.zenrenix.www.candidate.candidateworksheet.presentation

import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.candidate.candidateworksheet.domain.CandidateStatus
import ru.zenrenix.www.candidate.candidateworksheet.domain.CandidateWorksheetInteractor
import ru.zenrenix.www.candidate.candidateworksheet.domain.CandidateWorksheetState
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.BasePresenter

@InjectViewState
class CandidateWorksheetPresenter @Inject constructor(
    interactor: CandidateWorksheetInteractor
) : BasePresenter<CandidateWorksheetState, CandidateWorksheetView, CandidateWorksheetInteractor>(interactor) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Disposed with the presenter; errors are only logged, and since an error ends the stream
        // the screen keeps its last state.
        disposeOnDestroy(interactor.getCandidateState().subscribeBy(onError = LogUtils::error))

        mapStateToRender(CandidateWorksheetState::driverCardState, viewState::renderDriverCard)
        mapStateToRender(CandidateWorksheetState::carCardState, viewState::renderCarCard)
        // Visibility and card state travel as one pair, so the view always gets both together.
        mapStateToRender({ it.hasPhotoViews to it.photoCardState }) { (hasPhotoViews, cardState) ->
            viewState.renderPhotoCard(hasPhotoViews, cardState)
        }
        mapStateToRender(CandidateWorksheetState::candidateState, viewState::renderCandidateState)
        // A sent worksheet is edited again only once it is rejected or deleted.
        mapStateToRender({
            it.candidateState.isDeleted || it.candidateState.status == CandidateStatus.None ||
                    it.candidateState.status == CandidateStatus.Rejected
        }, viewState::renderCardsEnabled)
    }

    fun onDriverCardClick() {
        // The id comes from the held state at click time, not from anything rendered.
        viewState.routeToPersonalData(interactor.getState().candidateData.driverId)
    }

    fun onCarCardClick() {
        viewState.routeToCar(interactor.getState().candidateData.carId)
    }

    fun onPhotoCardClick() {
        viewState.routeToPhoto()
    }
}
