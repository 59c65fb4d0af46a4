/*
 * Projects a stored CandidateEntity onto CandidateState, turning its state text and its isDeleted
 * byte into a CandidateStatus.
 */
package ru.zenrenix.www.core.data.candidate

import ru.zenrenix.www.core.data.database.entity.candidate.CandidateEntity

/**
 * The stored candidate as the login screens see it; the default stands for "no candidate".
 */
data class CandidateState(
    val status: CandidateStatus = CandidateStatus.None,
    val driverId: Int = 0,
    val password: String = "",
    val newPassword: String = ""
)

fun CandidateEntity.toCandidateState() = CandidateState(
    status = state.toCandidateStatus(isDeleted = isDeleted == 1.toByte()),
    driverId = remoteDriverId,
    password = remoteDriverPassword,
    newPassword = remoteDriverNewPassword
)
