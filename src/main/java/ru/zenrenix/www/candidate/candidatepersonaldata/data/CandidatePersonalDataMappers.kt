/*
 * Maps a stored driver row to the domain model using caller-derived birthdate text and gender
 * flag; unixBirthdate stays 0.
 */
package ru.zenrenix.www.candidate.candidatepersonaldata.data

import ru.zenrenix.www.candidate.candidatepersonaldata.domain.CandidatePersonalData
import ru.zenrenix.www.core.data.database.entity.candidate.CandidatePersonalDataEntity

fun CandidatePersonalDataEntity.toCandidatePersonalData(
    birthdateStr: String,
    isMale: Boolean
) = CandidatePersonalData(
    id, name, city, phone, address, birthdateStr, isMale
)
