/*
 * Holds what the personal-data screen observes: the record, which optional fields are shown, a
 * one-shot error, a route and the city choices.
 */
package ru.zenrenix.www.candidate.candidatepersonaldata.domain

data class CandidatePersonalDataState(
    val personalData: CandidatePersonalData = CandidatePersonalData(),
    val dataVisibility: FieldVisibility = FieldVisibility(),
    val dataError: FieldError = FieldError.None,
    val router: Router = Router.StartRoute,
    val cityList: List<String> = emptyList()
)
