/*
 * Passport page state; it starts empty, with no flagged field and StartRoute as the next step.
 */
package ru.zenrenix.www.candidate.candidatepassport.domain

data class CandidatePassportState(
    val passportData: CandidatePassport = CandidatePassport(),
    val fieldError: FieldError = FieldError.None,
    val nextStep: Router = Router.StartRoute
)
