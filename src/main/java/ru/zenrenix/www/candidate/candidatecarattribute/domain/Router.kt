/*
 * Route values for CarAttributesState; StartRoute is the default and the value set back after
 * saveAttributes routes on.
 */
package ru.zenrenix.www.candidate.candidatecarattribute.domain

sealed class Router {
    //------------------------------------Маршруты-----------------------------------------------
    object StartRoute : Router()
    object RouteToWorksheet : Router()
    object RouteToPhoto : Router()
}
