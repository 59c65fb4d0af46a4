package ru.zenrenix.www.candidate.candidateworksheet.domain

/**
 * The stored candidate as the worksheet page shows it; the default stands for "not sent".
 */
data class CandidateState(
    val status: CandidateStatus = CandidateStatus.None,
    val isDeleted: Boolean = false,
    val rejectionText: String = "",
    val waitingPhotoCount: Int = 0,
    val errorPhotoCount: Int = 0,
    /**
     * Photo upload stopped for a permission request and goes on after it.
     */
    val isPhotoSendingInterrupted: Boolean = false
)
