/*
 * Lists the candidate statuses and parses one from text.
 */
package ru.zenrenix.www.core.data.candidate

/**
 * Status of the driver candidate. None: no candidate stored; Stopped: the candidate flow is over
 * (the driver has authorized).
 */
enum class CandidateStatus {
    None,
    New,
    Confirmed,
    Rejected,
    Deleted,
    Stopped;

    /**
     * Only Confirmed counts as success; New, Rejected and Stopped all return false.
     */
    fun isSuccessCandidate(): Boolean = this == Confirmed
}

/**
 * Maps a stored or server state name to the status, case-insensitively; a deleted candidate is
 * Deleted whatever its state, an unknown name is None.
 */
fun String.toCandidateStatus(isDeleted: Boolean): CandidateStatus =
    if (isDeleted) {
        CandidateStatus.Deleted
    } else {
        // For example, "REJECTED" gives Rejected, and "approved" matches no name, so it gives
        // None.
        CandidateStatus.values().firstOrNull { it.name.equals(this, ignoreCase = true) } ?: CandidateStatus.None
    }
