package ru.zenrenix.www.core.data.database.entity.candidate

/**
 * Passport columns of a CandidateDriver row; unixPassDate is in seconds.
 */
data class CandidateDriverPassportEntity(
    val id: Long,
    val passNumber: String,
    val unixPassDate: Int,
    val passIssue: String,
    val passCode: String
)
