/*
 * Converts a stored passport entity to the domain model: the entity id becomes driverId, and the
 * date text comes from the caller rather than the entity.
 */
package ru.zenrenix.www.candidate.candidatepassport.data

import ru.zenrenix.www.candidate.candidatepassport.domain.CandidatePassport
import ru.zenrenix.www.core.data.database.entity.candidate.CandidateDriverPassportEntity

fun CandidateDriverPassportEntity.toCandidatePassport(passDate: String) = CandidatePassport(
    driverId = id,
    passNumber = passNumber,
    passIssue = passIssue,
    unixPassDate = unixPassDate,
    passDate = passDate
)
