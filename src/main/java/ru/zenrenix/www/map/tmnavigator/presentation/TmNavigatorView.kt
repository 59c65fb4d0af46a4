/*
 * Declares the navigation map screen's view contract for a Moxy presenter: drawing routes and road
 * events, camera moves, progress and enablement flags, messages and pickers. Each method's
 * strategy annotation decides how its call is queued for views that are detached or recreated.
 */
package ru.zenrenix.www.map.tmnavigator.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

import ru.zenrenix.www.core.presentation.BaseView
import ru.zenrenix.www.core.presentation.map.MapPointParcelable
import ru.zenrenix.www.core.presentation.map.RoutePointParcelable
import ru.zenrenix.www.map.core.domain.RoutePoint
import ru.zenrenix.www.map.tmnavigator.domain.TmNavigatorState

/**
 * Methods without their own annotation use AddToEndSingle, so only the latest call of each is kept
 * and replayed when a view reattaches. Methods marked OneExecution run once and are then dropped.
 */
@AddToEndSingle
interface TmNavigatorView : BaseView<TmNavigatorState> {

    fun renderRoute(routePoints: List<RoutePoint>, routeDistance: Float, routeTime: Int)

    fun renderRoutePoints(routePoints: List<RoutePoint>)

    @OneExecution
    fun animateToMyLocation()

    fun animateToRoute()

    fun animateToRoutePoints()

    fun renderRouteProgress(isProgressVisible: Boolean)

    fun renderDrawRouteEnabled(isEnabled: Boolean)

    @OneExecution
    fun showMessageNoMyLocation()

    @OneExecution
    fun showMessageGetRouteFailed()

    @OneExecution
    fun showRoutePicker(routePoints: List<RoutePointParcelable>)

    @OneExecution
    fun showMapPointPicker(mapPoint: MapPointParcelable)

    fun renderRoadEvents(routeEvents: List<RoutePoint>)

    @OneExecution
    fun createRouteEvent(latitude: Double, longitude: Double)

    @OneExecution
    fun showRoadEvent(roadEventId: Long)

    @OneExecution
    fun showMessageNoRightsToCreateRoadEvent()
}
