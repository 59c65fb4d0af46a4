/*
 * Records every TmNavigatorView call as a command in a Moxy queue and forwards it to all attached
 * views, so a view that attaches later catches up by replaying the queue. Each override builds a
 * command holding its arguments and lets viewCommands apply that command's strategy to the queue.
 * It forwards the call only when at least one view is attached, then runs the strategy's
 * after-step. The inner command classes pair a tag with AddToEndSingleStrategy or
 * OneExecutionStateStrategy and replay the call through apply. The strategies match the
 * annotations on TmNavigatorView, and SetStateCommand also uses AddToEndSingle.
 */
package ru.zenrenix.www.map.tmnavigator.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import ru.zenrenix.www.core.presentation.map.MapPointParcelable
import ru.zenrenix.www.core.presentation.map.RoutePointParcelable
import ru.zenrenix.www.map.core.domain.RoutePoint
import ru.zenrenix.www.map.tmnavigator.domain.TmNavigatorState

/**
 * Implements the view interface itself, so the presenter calls it as if it were the view; views
 * and viewCommands come from MvpViewState.
 */
class `TmNavigatorView$$State` : MvpViewState<TmNavigatorView>(), TmNavigatorView {

    override fun renderRoute(routePoints: List<RoutePoint>, routeDistance: Float, routeTime: Int) {
        // The command is built before the attach check so the call is queued even when no view
        // exists.
        val command = RenderRouteCommand(routePoints, routeDistance, routeTime)
        // Under AddToEndSingleStrategy this drops the previously queued RenderRouteCommand and
        // appends this one, so a view attaching later draws only the newest route.
        viewCommands.beforeApply(command)

        // With no attached view the method stops here and afterApply is skipped, so the queued
        // command waits to be applied when a view attaches.
        if (hasNotView()) return

        views.forEach { view -> view.renderRoute(routePoints, routeDistance, routeTime) }

        // For AddToEndSingle this leaves the command queued, so it replays on every later attach;
        // for OneExecution this step removes it.
        viewCommands.afterApply(command)
    }

    override fun renderRoutePoints(routePoints: List<RoutePoint>) {
        val command = RenderRoutePointsCommand(routePoints)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.renderRoutePoints(routePoints) }

        viewCommands.afterApply(command)
    }

    /**
     * Example: two calls while detached leave both commands queued, so the attaching view animates
     * twice and both are then removed.
     */
    override fun animateToMyLocation() {
        val command = AnimateToMyLocationCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.animateToMyLocation() }

        viewCommands.afterApply(command)
    }

    /**
     * Unlike animateToMyLocation, this camera move uses AddToEndSingle, so it stays queued after
     * running and repeats whenever a view reattaches.
     */
    override fun animateToRoute() {
        val command = AnimateToRouteCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.animateToRoute() }

        viewCommands.afterApply(command)
    }

    override fun animateToRoutePoints() {
        val command = AnimateToRoutePointsCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.animateToRoutePoints() }

        viewCommands.afterApply(command)
    }

    /**
     * Example: true then false while detached leaves only the false command, so the view attaches
     * with the progress hidden.
     */
    override fun renderRouteProgress(isProgressVisible: Boolean) {
        val command = RenderRouteProgressCommand(isProgressVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.renderRouteProgress(isProgressVisible) }

        viewCommands.afterApply(command)
    }

    override fun renderDrawRouteEnabled(isEnabled: Boolean) {
        val command = RenderDrawRouteEnabledCommand(isEnabled)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.renderDrawRouteEnabled(isEnabled) }

        viewCommands.afterApply(command)
    }

    /**
     * Messages are one-shot: once an attached view has shown one, afterApply removes it and it is
     * not shown again on reattach.
     */
    override fun showMessageNoMyLocation() {
        val command = ShowMessageNoMyLocationCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.showMessageNoMyLocation() }

        viewCommands.afterApply(command)
    }

    override fun showMessageGetRouteFailed() {
        val command = ShowMessageGetRouteFailedCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.showMessageGetRouteFailed() }

        viewCommands.afterApply(command)
    }

    /**
     * The picker opens once, and the command holds the list argument until then.
     */
    override fun showRoutePicker(routePoints: List<RoutePointParcelable>) {
        val command = ShowRoutePickerCommand(routePoints)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.showRoutePicker(routePoints) }

        viewCommands.afterApply(command)
    }

    override fun showMapPointPicker(mapPoint: MapPointParcelable) {
        val command = ShowMapPointPickerCommand(mapPoint)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.showMapPointPicker(mapPoint) }

        viewCommands.afterApply(command)
    }

    /**
     * Only the latest road event list is kept for replay.
     */
    override fun renderRoadEvents(routeEvents: List<RoutePoint>) {
        val command = RenderRoadEventsCommand(routeEvents)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.renderRoadEvents(routeEvents) }

        viewCommands.afterApply(command)
    }

    /**
     * A creation request made while detached survives and is delivered once, with these
     * coordinates, to the next attached view.
     */
    override fun createRouteEvent(latitude: Double, longitude: Double) {
        val command = CreateRouteEventCommand(latitude, longitude)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.createRouteEvent(latitude, longitude) }

        viewCommands.afterApply(command)
    }

    override fun showRoadEvent(roadEventId: Long) {
        val command = ShowRoadEventCommand(roadEventId)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.showRoadEvent(roadEventId) }

        viewCommands.afterApply(command)
    }

    override fun showMessageNoRightsToCreateRoadEvent() {
        val command = ShowMessageNoRightsToCreateRoadEventCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.showMessageNoRightsToCreateRoadEvent() }

        viewCommands.afterApply(command)
    }

    /**
     * The latest state replaces any earlier queued SetStateCommand, so a reattaching view receives
     * only the newest TmNavigatorState.
     */
    override fun setState(state: TmNavigatorState) {
        val command = SetStateCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.setState(state) }

        viewCommands.afterApply(command)
    }


    /**
     * The string is the command's tag, and the strategy class decides how the command sits in the
     * queue; apply replays the stored arguments onto a view.
     */
    inner class RenderRouteCommand(
        val routePoints: List<RoutePoint>,
        val routeDistance: Float,
        val routeTime: Int
    ) : ViewCommand<TmNavigatorView>("renderRoute", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TmNavigatorView) = view.renderRoute(routePoints, routeDistance, routeTime)
    }

    inner class RenderRoutePointsCommand(
        val routePoints: List<RoutePoint>
    ) : ViewCommand<TmNavigatorView>("renderRoutePoints", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TmNavigatorView) = view.renderRoutePoints(routePoints)
    }

    /**
     * Commands without arguments only record that the call happened; the strategy decides how
     * often it replays.
     */
    inner class AnimateToMyLocationCommand : ViewCommand<TmNavigatorView>("animateToMyLocation", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TmNavigatorView) = view.animateToMyLocation()
    }

    /**
     * AddToEndSingleStrategy matches earlier commands by class, so each queued
     * AnimateToRouteCommand is replaced by the next one.
     */
    inner class AnimateToRouteCommand : ViewCommand<TmNavigatorView>("animateToRoute", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TmNavigatorView) = view.animateToRoute()
    }

    inner class AnimateToRoutePointsCommand : ViewCommand<TmNavigatorView>("animateToRoutePoints", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TmNavigatorView) = view.animateToRoutePoints()
    }

    inner class RenderRouteProgressCommand(
        val isProgressVisible: Boolean
    ) : ViewCommand<TmNavigatorView>("renderRouteProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TmNavigatorView) = view.renderRouteProgress(isProgressVisible)
    }

    inner class RenderDrawRouteEnabledCommand(
        val isEnabled: Boolean
    ) : ViewCommand<TmNavigatorView>("renderDrawRouteEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TmNavigatorView) = view.renderDrawRouteEnabled(isEnabled)
    }

    inner class ShowMessageNoMyLocationCommand : ViewCommand<TmNavigatorView>("showMessageNoMyLocation", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TmNavigatorView) = view.showMessageNoMyLocation()
    }

    inner class ShowMessageGetRouteFailedCommand : ViewCommand<TmNavigatorView>("showMessageGetRouteFailed", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TmNavigatorView) = view.showMessageGetRouteFailed()
    }

    inner class ShowRoutePickerCommand(
        val routePoints: List<RoutePointParcelable>
    ) : ViewCommand<TmNavigatorView>("showRoutePicker", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TmNavigatorView) = view.showRoutePicker(routePoints)
    }

    inner class ShowMapPointPickerCommand(
        val mapPoint: MapPointParcelable
    ) : ViewCommand<TmNavigatorView>("showMapPointPicker", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TmNavigatorView) = view.showMapPointPicker(mapPoint)
    }

    inner class RenderRoadEventsCommand(
        val routeEvents: List<RoutePoint>
    ) : ViewCommand<TmNavigatorView>("renderRoadEvents", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TmNavigatorView) = view.renderRoadEvents(routeEvents)
    }

    /**
     * Stores the coordinates so the replayed call uses the values from the original request.
     */
    inner class CreateRouteEventCommand(
        val latitude: Double,
        val longitude: Double
    ) : ViewCommand<TmNavigatorView>("createRouteEvent", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TmNavigatorView) = view.createRouteEvent(latitude, longitude)
    }

    inner class ShowRoadEventCommand(
        val roadEventId: Long
    ) : ViewCommand<TmNavigatorView>("showRoadEvent", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TmNavigatorView) = view.showRoadEvent(roadEventId)
    }

    inner class ShowMessageNoRightsToCreateRoadEventCommand : ViewCommand<TmNavigatorView>("showMessageNoRightsToCreateRoadEvent", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TmNavigatorView) = view.showMessageNoRightsToCreateRoadEvent()
    }

    inner class SetStateCommand(
        val state: TmNavigatorState
    ) : ViewCommand<TmNavigatorView>("setState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TmNavigatorView) = view.setState(state)
    }
}
