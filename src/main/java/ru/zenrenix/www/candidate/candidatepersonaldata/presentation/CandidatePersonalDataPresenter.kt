/*
 * Drives the personal data page. On the first view attach it asks for the city list, loads the
 * stored data into the form, and maps four parts of the state to view calls. Visibility and the
 * city list always reach the view; errors reach it only when isError is true, and routes only when
 * they are not StartRoute. The next button runs a check, then a save, then a second check with
 * routeToNext = true.
 */
package ru.zenrenix.www.candidate.candidatepersonaldata.presentation

import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.candidate.candidatepersonaldata.domain.CandidatePersonalDataInteractor
import ru.zenrenix.www.candidate.candidatepersonaldata.domain.CandidatePersonalDataState
import ru.zenrenix.www.candidate.candidatepersonaldata.domain.Router
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.BasePresenter

@InjectViewState
class CandidatePersonalDataPresenter @Inject constructor(
    interactor: CandidatePersonalDataInteractor
) : BasePresenter<CandidatePersonalDataState, CandidatePersonalDataView, CandidatePersonalDataInteractor>(interactor) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Nothing returned by this call is used here; the list reaches the view through the
        // cityList mapping below.
        interactor.getCityList()
        disposeOnDestroy(
            interactor.getPersonalData().subscribeBy(onSuccess = viewState::renderPersonalData, onError = LogUtils::error)
        )

        mapStateToRender(CandidatePersonalDataState::dataVisibility, viewState::renderFieldVisibility)
        mapStateToRender(CandidatePersonalDataState::cityList, viewState::renderCityList)
        mapStateToRender(CandidatePersonalDataState::dataError) { if (it.isError) viewState.renderFieldError(it) }
        mapStateToRender(CandidatePersonalDataState::router) { if (it != Router.StartRoute) viewState.routeToNextStep(it) }
    }

    /**
     * What is typed is saved in any case; the next page opens only when the data is correct.
     */
    fun onNextButtonClick(name: String, address: String, city: String, birthdate: String, phone: String, isMale: Boolean) {
        // The typed values reach the interactor only through this call, since savePersonalData
        // takes none of them, so the check must come before the save. A failed save is only logged
        // and skips the routing check.
        interactor.checkCorrectPersonalData(name, address, city, birthdate, phone, isMale)
        disposeOnDestroy(
            interactor.savePersonalData().subscribeBy(
                onComplete = { interactor.checkCorrectPersonalData(name, address, city, birthdate, phone, isMale, routeToNext = true) },
                onError = LogUtils::error
            )
        )
    }
}
