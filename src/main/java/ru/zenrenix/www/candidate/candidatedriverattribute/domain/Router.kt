/*
 * StartRoute is the resting value; RouteToCar is what the repository returns as the next step.
 */
package ru.zenrenix.www.candidate.candidatedriverattribute.domain

sealed class Router {
    object StartRoute : Router()
    object RouteToCar : Router()
}
