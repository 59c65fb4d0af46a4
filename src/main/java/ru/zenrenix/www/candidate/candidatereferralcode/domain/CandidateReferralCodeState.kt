/*
 * Snapshot of the referral screen. The presenter maps each flag and router to a view call; with
 * the defaults, nothing is loaded, checked or enabled.
 */
package ru.zenrenix.www.candidate.candidatereferralcode.domain

data class CandidateReferralCodeState(
    val referralCode: String = "",
    val driverId: Long = 0,
    /**
     * A code is stored or was accepted by the server.
     */
    val isLoaded: Boolean = false,
    val isVerified: Boolean = false,
    val isInvalidCode: Boolean = false,
    val isButtonEnabled: Boolean = false,
    val isError: Boolean = false,
    val router: Router = Router.None
)
