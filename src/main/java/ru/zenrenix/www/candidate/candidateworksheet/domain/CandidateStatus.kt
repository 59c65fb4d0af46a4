/*
 * Plain enum; None is the default and the mapper's fallback status.
 */
package ru.zenrenix.www.candidate.candidateworksheet.domain

/**
 * Stored state of the candidate on the server.
 */
enum class CandidateStatus {
    None,
    New,
    Confirmed,
    Rejected
}
