/*
 * Navigation targets of the licence page; StartRoute means stay, and nothing ever navigates on it.
 */
package ru.zenrenix.www.candidate.candidatedriverlicense.domain

sealed class Router {
    object StartRoute : Router()
    data class RouteToAttribute(val driverId: Long) : Router()
    data class RouteToCar(val driverId: Long) : Router()
}
