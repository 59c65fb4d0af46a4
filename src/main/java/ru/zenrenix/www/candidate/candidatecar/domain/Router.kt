/*
 * Choices of the page after the car; only RouteToAttribute carries the car id, which is passed on
 * as a navigation argument.
 */
package ru.zenrenix.www.candidate.candidatecar.domain

/**
 * StartRoute keeps the page; the others open the next page for the saved car.
 */
sealed class Router {
    object StartRoute : Router()
    data class RouteToAttribute(val carId: Long) : Router()
    object RouteToPhoto : Router()
    object RouteToWorksheet : Router()
}
