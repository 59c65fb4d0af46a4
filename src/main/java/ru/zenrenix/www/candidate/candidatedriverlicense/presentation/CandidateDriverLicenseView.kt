/*
 * Contract the presenter drives through its view state; the annotations choose the replay strategy
 * of each call.
 */
package ru.zenrenix.www.candidate.candidatedriverlicense.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.zenrenix.www.candidate.candidatedriverlicense.domain.CandidateDriverLicense
import ru.zenrenix.www.candidate.candidatedriverlicense.domain.CandidateDriverLicenseState
import ru.zenrenix.www.candidate.candidatedriverlicense.domain.FieldError
import ru.zenrenix.www.candidate.candidatedriverlicense.domain.FieldVisibility
import ru.zenrenix.www.candidate.candidatedriverlicense.domain.Router
import ru.zenrenix.www.core.presentation.BaseView

interface CandidateDriverLicenseView : BaseView<CandidateDriverLicenseState> {

    /**
     * Fills the fields once with the stored licence.
     */
    @OneExecution
    fun renderDriverLicense(license: CandidateDriverLicense)

    /**
     * Replayed on every attach, last call only, so hidden fields stay hidden after the view is
     * recreated.
     */
    @AddToEndSingle
    fun renderFieldVisibility(visibility: FieldVisibility)

    @AddToEndSingle
    fun renderCategoryList(categoryList: List<String>)

    /**
     * One-shot, so a reattached view neither marks the field again nor navigates twice.
     */
    @OneExecution
    fun renderFieldError(fieldError: FieldError)

    @OneExecution
    fun routeToNextStep(router: Router)
}
