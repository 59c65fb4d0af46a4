/*
 * Holds one candidate's personal details for the form; defaults describe a new, empty driver
 * record.
 */
package ru.zenrenix.www.candidate.candidatepersonaldata.domain

data class CandidatePersonalData(
    val driverId: Long = 0,
    val name: String = "",
    val city: String = "",
    val phone: String = "",
    val address: String = "",
    val birthdate: String = "",
    val isMale: Boolean = true,
    val unixBirthdate: Int = 0
)
