/*
 * Converts a stored candidate row plus photo counts into the domain CandidateState.
 */
package ru.zenrenix.www.candidate.candidateworksheet.data

import ru.zenrenix.www.candidate.candidateworksheet.domain.CandidateState
import ru.zenrenix.www.candidate.candidateworksheet.domain.CandidateStatus
import ru.zenrenix.www.core.data.database.entity.candidate.CandidateEntity

/**
 * The stored state text picks the CandidateStatus whose name equals it ignoring case, so
 * "REJECTED" gives Rejected and text matching no name gives None; only the byte 1 counts as
 * deleted.
 */
fun CandidateEntity.toCandidateState(
    waitingPhotoCount: Int,
    errorPhotoCount: Int,
    isPhotoSendingInterrupted: Boolean
) = CandidateState(
    status = CandidateStatus.values().firstOrNull { it.name.equals(state, ignoreCase = true) } ?: CandidateStatus.None,
    isDeleted = isDeleted == 1.toByte(),
    rejectionText = rejectionReason,
    waitingPhotoCount = waitingPhotoCount,
    errorPhotoCount = errorPhotoCount,
    isPhotoSendingInterrupted = isPhotoSendingInterrupted
)
