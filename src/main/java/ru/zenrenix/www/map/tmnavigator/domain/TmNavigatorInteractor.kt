/*
 * Declares the navigator operations offered to callers over TmNavigatorState: route requests that
 * each yield at most one TmNavigatorRoute through a Maybe, setters for route points and the last
 * manual point, a one-shot location lookup, and observable streams of road-event permissions and
 * road events.
 */
package ru.zenrenix.www.map.tmnavigator.domain

import io.reactivex.Maybe
import io.reactivex.Observable
import ru.zenrenix.www.core.domain.Interactor
import ru.zenrenix.www.map.core.domain.RoutePoint

interface TmNavigatorInteractor : Interactor<TmNavigatorState> {
    fun getRouteWhenOpen(): Maybe<TmNavigatorRoute>
    fun getRouteTo(routePoint: RoutePoint): Maybe<TmNavigatorRoute>
    fun getRouteTo(routePointId: Long): Maybe<TmNavigatorRoute>
    fun getRouteToRoadEvent(roadEventId: Long): Maybe<TmNavigatorRoute>
    fun getFullRoute(): Maybe<TmNavigatorRoute>
    fun setRoutePoints(routePoints: List<RoutePoint>)
    fun setLastManualRoutePoint(routePoint: RoutePoint)
    fun getMyLocation(): Maybe<RoutePoint>

    fun observeIsCanCreateRoadEvent(): Observable<Boolean>
    fun observeIsCanViewRoadEvents(): Observable<Boolean>
    fun observeRoadEvents(): Observable<List<RoutePoint>>
    fun chooseRoadEvent(roadEventId: Long)
}
