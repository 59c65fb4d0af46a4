/*
 * Screen contract of the conditions step, as the presenter drives it. Render calls carry
 * AddToEndSingle, so a view that attaches later gets the latest call of each. Routing, closing and
 * the error toast carry OneExecution, so they happen once and are not replayed.
 */
package ru.zenrenix.www.candidate.candidatecondition.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.zenrenix.www.candidate.candidatecondition.domain.CandidateConditionState
import ru.zenrenix.www.candidate.candidatecondition.domain.DataState
import ru.zenrenix.www.candidate.candidatecondition.domain.Router
import ru.zenrenix.www.core.presentation.BaseView

interface CandidateConditionView : BaseView<CandidateConditionState> {

    @AddToEndSingle
    fun renderCondition(text: String)

    @AddToEndSingle
    fun renderLocalConditionText()

    @AddToEndSingle
    fun renderConditionVisibility(state: DataState)

    @AddToEndSingle
    fun renderNextButton(state: DataState)

    @AddToEndSingle
    fun renderTextAgreementVisibility(state: DataState)

    @AddToEndSingle
    fun renderProgressBar(state: DataState)

    @OneExecution
    fun routeToNextStep(router: Router)

    @OneExecution
    fun finishActivity()

    @OneExecution
    fun showErrorToast()
}
