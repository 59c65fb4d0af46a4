/*
 * Holds a route's distance and time as polyline user data for routeClickListener.
 */
package ru.zenrenix.www.map.tmnavigator.presentation

internal data class RouteInfo(val routeDistance: Float, var routeTime: Int)
