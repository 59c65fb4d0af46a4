/*
 * Navigation targets of the personal data page, held in the page's state. Every target except
 * StartRoute carries a driver id.
 */
package ru.zenrenix.www.candidate.candidatepersonaldata.domain

/**
 * StartRoute keeps the page; the others open the next page for the saved driver.
 */
sealed class Router {
    object StartRoute : Router()
    data class RouteToPassport(val driverId: Long) : Router()
    data class RouteToLicense(val driverId: Long) : Router()
    data class RouteToAttribute(val driverId: Long) : Router()
    data class RouteToCar(val driverId: Long) : Router()
}
