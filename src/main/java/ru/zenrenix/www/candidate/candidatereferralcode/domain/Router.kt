/*
 * Navigation targets, where CandidateWorksheet carries the driver id saved with the code.
 */
package ru.zenrenix.www.candidate.candidatereferralcode.domain

sealed class Router {

    object None : Router()

    data class CandidateWorksheet(val driverId: Long) : Router()
}
