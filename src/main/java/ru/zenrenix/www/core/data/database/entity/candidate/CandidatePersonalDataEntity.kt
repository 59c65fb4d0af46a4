/*
 * Holds one candidate's personal details as a flat record, with the birthdate stored as an Int.
 */
package ru.zenrenix.www.core.data.database.entity.candidate

data class CandidatePersonalDataEntity(
    val id: Long,
    val address: String,
    val phone: String,
    val city: String,
    val unixBirthdate: Int,
    val name: String,
    val gender: String,
)
