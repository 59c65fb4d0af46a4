/*
 * Declares what the passport page can be told besides setState from BaseView: fill the fields,
 * mark one faulty field, or move to another page.
 */
package ru.zenrenix.www.candidate.candidatepassport.presentation

import moxy.viewstate.strategy.alias.OneExecution
import ru.zenrenix.www.candidate.candidatepassport.domain.CandidatePassport
import ru.zenrenix.www.candidate.candidatepassport.domain.CandidatePassportState
import ru.zenrenix.www.candidate.candidatepassport.domain.FieldError
import ru.zenrenix.www.candidate.candidatepassport.domain.Router
import ru.zenrenix.www.core.presentation.BaseView

interface CandidatePassportView : BaseView<CandidatePassportState> {

    /**
     * Fills the fields once with the stored passport.
     */
    @OneExecution
    fun renderPassport(passport: CandidatePassport)

    /**
     * One-time, so an error already marked is not marked again when the view comes back.
     */
    @OneExecution
    fun renderFieldError(fieldError: FieldError)

    @OneExecution
    fun routeToNextStep(router: Router)
}
