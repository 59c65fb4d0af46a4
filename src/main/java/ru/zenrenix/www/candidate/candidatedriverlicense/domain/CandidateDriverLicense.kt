package ru.zenrenix.www.candidate.candidatedriverlicense.domain

/**
 * Driver's licence of the candidate; licenseExpireDate is the typed dd.MM.yyyy text.
 */
data class CandidateDriverLicense(
    val driverId: Long = 0,
    val licenseNumber: String = "",
    val category: String = "",
    val unixLicenseExpireDate: Int = 0,
    val licenseExpireDate: String = ""
)
