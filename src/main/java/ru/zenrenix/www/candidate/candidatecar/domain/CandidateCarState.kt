/*
 * Whole state of the car page; the presenter renders each field, and nexStep set to StartRoute
 * means stay on the page.
 */
package ru.zenrenix.www.candidate.candidatecar.domain

data class CandidateCarState(
    val carData: CandidateCar = CandidateCar(),
    val carColors: List<String> = emptyList(),
    val carMarks: List<String> = emptyList(),
    val carModels: List<String> = emptyList(),
    val dataVisibility: FieldVisibility = FieldVisibility(),
    val firstWrongField: FieldError = FieldError.None,
    val nexStep: Router = Router.StartRoute
)
