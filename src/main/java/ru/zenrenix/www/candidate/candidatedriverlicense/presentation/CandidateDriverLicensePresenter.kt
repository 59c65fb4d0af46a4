/*
 * Presenter of the driver licence page. On first attach it loads the stored licence into the
 * fields once and links each piece of state to its render call, skipping the None error and
 * StartRoute. On next, the interactor checks the typed values and saves them, and after a
 * successful save it checks again with routing on. The state flow then carries the error or the
 * route to the view.
 */
package ru.zenrenix.www.candidate.candidatedriverlicense.presentation

import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.candidate.candidatedriverlicense.domain.CandidateDriverLicenseInteractor
import ru.zenrenix.www.candidate.candidatedriverlicense.domain.CandidateDriverLicenseState
import ru.zenrenix.www.candidate.candidatedriverlicense.domain.FieldError
import ru.zenrenix.www.candidate.candidatedriverlicense.domain.Router
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.BasePresenter

@InjectViewState
class CandidateDriverLicensePresenter @Inject constructor(
    interactor: CandidateDriverLicenseInteractor
) : BasePresenter<CandidateDriverLicenseState, CandidateDriverLicenseView, CandidateDriverLicenseInteractor>(interactor) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Disposed with the presenter, so a late reply never reaches a destroyed view; a load
        // failure is only logged and the fields stay unfilled.
        disposeOnDestroy(
            interactor.getDriverLicense().subscribeBy(onSuccess = viewState::renderDriverLicense, onError = LogUtils::error)
        )

        mapStateToRender(CandidateDriverLicenseState::dataVisibility, viewState::renderFieldVisibility)
        mapStateToRender(CandidateDriverLicenseState::categoryList, viewState::renderCategoryList)
        // Filtering out None keeps a cleared error from reaching renderFieldError.
        mapStateToRender(CandidateDriverLicenseState::fieldError) { if (it != FieldError.None) viewState.renderFieldError(it) }
        mapStateToRender(CandidateDriverLicenseState::nextStep) { if (it != Router.StartRoute) viewState.routeToNextStep(it) }
    }

    /**
     * What is typed is saved in any case; the next page opens only when the licence is correct.
     */
    fun onNextButtonClick(licenseNumber: String, licenseExpireDate: String, category: String) {
        // This first check passes no routeToNext, so it can mark a field but cannot navigate; only
        // the check after a completed save may move on.
        interactor.checkCorrectDriverLicense(licenseNumber, licenseExpireDate, category)
        disposeOnDestroy(
            interactor.saveDriverLicense().subscribeBy(
                onComplete = { interactor.checkCorrectDriverLicense(licenseNumber, licenseExpireDate, category, routeToNext = true) },
                onError = LogUtils::error
            )
        )
    }
}
