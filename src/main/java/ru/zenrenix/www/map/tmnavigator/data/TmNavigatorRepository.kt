/*
 * Declares the map navigator's data source as Rx streams: the current location, routes built
 * through given points, road events as points, and two settings flags for creating and viewing
 * road events.
 */
package ru.zenrenix.www.map.tmnavigator.data

import io.reactivex.Maybe
import io.reactivex.Observable
import ru.zenrenix.www.map.core.domain.RoutePoint
import ru.zenrenix.www.map.tmnavigator.domain.TmNavigatorRoute

interface TmNavigatorRepository {

    fun getMyLocation(): Maybe<RoutePoint>
    fun getRouteFromMyLocation(routePoints: List<RoutePoint>): Maybe<TmNavigatorRoute>
    fun getRoute(routePoints: List<RoutePoint>): Maybe<TmNavigatorRoute>
    fun observeRoadEvents(): Observable<List<RoutePoint>>

    fun observeIsCanCreateRoadEvent(): Observable<Boolean>
    fun observeIsCanViewRoadEvents(): Observable<Boolean>
}
