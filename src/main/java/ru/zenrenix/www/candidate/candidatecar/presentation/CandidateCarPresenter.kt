/*
 * Presenter of the car page. It reads the stored car once, binds each part of CandidateCarState to
 * a view call, loads a mark's models on request, and runs check, save and route when next is
 * pressed. Every subscription is held until the presenter is destroyed. Errors are only logged, so
 * a failed load or save leaves the page as it was.
 */
package ru.zenrenix.www.candidate.candidatecar.presentation

import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.candidate.candidatecar.domain.CandidateCarInteractor
import ru.zenrenix.www.candidate.candidatecar.domain.CandidateCarState
import ru.zenrenix.www.candidate.candidatecar.domain.FieldError
import ru.zenrenix.www.candidate.candidatecar.domain.Router
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.BasePresenter

@InjectViewState
class CandidateCarPresenter @Inject constructor(
    interactor: CandidateCarInteractor
) : BasePresenter<CandidateCarState, CandidateCarView, CandidateCarInteractor>(interactor) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // The models of a stored mark are loaded with the car.
        disposeOnDestroy(
            interactor.getCar().subscribe({ car ->
                car?.let {
                    viewState.renderCar(it)
                    onMarkChanged(it.mark)
                }
            }, LogUtils::error)
        )

        mapStateToRender(CandidateCarState::dataVisibility, viewState::renderFieldVisibility)
        mapStateToRender(CandidateCarState::carMarks, viewState::renderCarMarks)
        mapStateToRender(CandidateCarState::carModels, viewState::renderCarModels)
        mapStateToRender(CandidateCarState::carColors, viewState::renderCarColors)
        // None here and StartRoute below are filtered out, so the view gets only a real error or a
        // real route.
        mapStateToRender(CandidateCarState::firstWrongField) { if (it != FieldError.None) viewState.renderFieldError(it) }
        mapStateToRender(CandidateCarState::nexStep) { if (it != Router.StartRoute) viewState.routeToNextStep(it) }
    }

    fun onMarkChanged(mark: String) {
        disposeOnDestroy(interactor.getCarModels(mark).subscribeBy(onError = LogUtils::error))
    }

    /**
     * What is typed is saved in any case; the next page opens only when the car is correct.
     */
    fun onNextButtonClick(mark: String, model: String, color: String, number: String, year: String) {
        // This first call puts the typed text into the state, which saveCar then reads because it
        // takes no arguments. After a successful save, the second call routes or reports the wrong
        // field. A failed save only logs, so nothing routes.
        interactor.checkCorrectCar(mark, model, color, number, year)
        disposeOnDestroy(
            interactor.saveCar().subscribeBy(
                onComplete = { interactor.checkCorrectCar(mark, model, color, number, year, routeToNext = true) },
                onError = LogUtils::error
            )
        )
    }
}
