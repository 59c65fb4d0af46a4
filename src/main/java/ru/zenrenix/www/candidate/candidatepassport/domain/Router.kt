/*
 * Where the passport page goes next: StartRoute stays put, and the others name a page and carry
 * the driver id.
 */
package ru.zenrenix.www.candidate.candidatepassport.domain

sealed class Router {
    object StartRoute : Router()
    data class RouteToLicense(val driverId: Long) : Router()
    data class RouteToAttribute(val driverId: Long) : Router()
    data class RouteToCar(val driverId: Long) : Router()
}
