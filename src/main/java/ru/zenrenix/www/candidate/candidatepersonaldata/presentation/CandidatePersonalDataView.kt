/*
 * The calls the personal data page accepts beyond setState from BaseView. Each is tagged with the
 * Moxy strategy that decides whether it is replayed to a recreated view.
 */
package ru.zenrenix.www.candidate.candidatepersonaldata.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.zenrenix.www.candidate.candidatepersonaldata.domain.CandidatePersonalData
import ru.zenrenix.www.candidate.candidatepersonaldata.domain.CandidatePersonalDataState
import ru.zenrenix.www.candidate.candidatepersonaldata.domain.FieldError
import ru.zenrenix.www.candidate.candidatepersonaldata.domain.FieldVisibility
import ru.zenrenix.www.candidate.candidatepersonaldata.domain.Router
import ru.zenrenix.www.core.presentation.BaseView

interface CandidatePersonalDataView : BaseView<CandidatePersonalDataState> {

    /**
     * Fills the fields once with the stored data.
     */
    @OneExecution
    fun renderPersonalData(personalData: CandidatePersonalData)

    /**
     * Replayed, so a recreated view hides the same fields.
     */
    @AddToEndSingle
    fun renderFieldVisibility(visibility: FieldVisibility)

    /**
     * Replayed to each new view; a newer list replaces the older one.
     */
    @AddToEndSingle
    fun renderCityList(cityList: List<String>)

    @OneExecution
    fun renderFieldError(fieldError: FieldError)

    /**
     * One-time, so returning to the page never repeats a navigation.
     */
    @OneExecution
    fun routeToNextStep(router: Router)
}
