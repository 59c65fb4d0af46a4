package ru.zenrenix.www.core.data.database.entity.candidate

/**
 * Licence columns of a CandidateDriver row.
 */
data class CandidateDriverLicenseEntity(
    val id: Long,
    val driverLicense: String,
    val driverLicenseType: String,
    val unixDriverLicenseExpireDate: Int
)
