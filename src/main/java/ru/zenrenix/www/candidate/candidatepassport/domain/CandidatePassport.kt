package ru.zenrenix.www.candidate.candidatepassport.domain

/**
 * Passport of the candidate; passDate is the typed dd.MM.yyyy text of unixPassDate.
 */
data class CandidatePassport(
    val driverId: Long = 0,
    val passNumber: String = "",
    val passIssue: String = "",
    val unixPassDate: Int = 0,
    val passDate: String = ""
)
