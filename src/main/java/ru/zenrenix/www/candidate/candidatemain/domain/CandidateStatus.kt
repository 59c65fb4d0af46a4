/*
 * Status values with the groups the wizard checks. Deleted stops polling but does not count as
 * sent, while New counts as sent but not as decided. WaitSending and ErrorSending belong to none
 * of the groups.
 */
package ru.zenrenix.www.candidate.candidatemain.domain

/**
 * Status of the candidate on the wizard: the server states plus the local ones (Loaded, photos
 * waiting to be sent, sending failed).
 */
enum class CandidateStatus {
    None,
    Loaded,
    New,
    WaitSending,
    ErrorSending,
    Confirmed,
    Rejected,
    Deleted;

    fun isNew() = this == New

    /**
     * The worksheet has reached the server.
     */
    fun isWorksheetSent() = this == New || this == Confirmed || this == Rejected

    /**
     * The server has decided on the candidate, so polling can stop.
     */
    fun statusAccepted() = this == Confirmed || this == Rejected || this == Deleted

    /**
     * Nothing has been sent yet.
     */
    fun beforeSend() = this == None || this == Loaded
}
