package ru.zenrenix.www.candidate.candidatemain.domain

/**
 * The candidate as the wizard sees it; the default stands for "nothing sent yet".
 */
data class CandidateState(
    val status: CandidateStatus = CandidateStatus.None,
    val remoteId: Int = 0,
    val token: String = "",
    val isDeleted: Boolean = false,
    val rejectionText: String = "",
    val remoteDriverId: Int = 0,
    val password: String = "",
    val newPassword: String = "",
    val waitingPhotoCount: Int = 0,
    val errorPhotoCount: Int = 0
)
