/*
 * Closed set of navigation destinations. The password-recovery and SMS routes carry the phone
 * number their target screen needs.
 */
package ru.zenrenix.www.auth.authlogin.domain

sealed class Router {
    object StartRoute : Router()
    data class RouteToPasswordRecovery(val phone: String) : Router()
    data class RouteToAuthSMS(val phone: String) : Router()
    object RouteToHome : Router()
}
