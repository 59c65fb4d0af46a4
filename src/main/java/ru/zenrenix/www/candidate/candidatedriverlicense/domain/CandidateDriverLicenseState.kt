/*
 * State the presenter renders piece by piece; the defaults show no fields and no error, and
 * StartRoute means no navigation yet.
 */
package ru.zenrenix.www.candidate.candidatedriverlicense.domain

data class CandidateDriverLicenseState(
    val licenseData: CandidateDriverLicense = CandidateDriverLicense(),
    val categoryList: List<String> = emptyList(),
    val dataVisibility: FieldVisibility = FieldVisibility(),
    val fieldError: FieldError = FieldError.None,
    val nextStep: Router = Router.StartRoute
)
