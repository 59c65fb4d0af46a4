/*
 * Lists the screens that may follow the condition step, where None means no navigation.
 */
package ru.zenrenix.www.candidate.candidatecondition.domain

sealed class Router {
    object None : Router()
    object RouteToWorksheet : Router()
    object RouteToReferralCode : Router()
}
