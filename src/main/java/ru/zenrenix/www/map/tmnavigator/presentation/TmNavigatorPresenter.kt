/*
 * Drives the navigator map screen. On first view attach it maps parts of the interactor's state to
 * view calls for route points, the route line with its markers, progress and the draw-route
 * button. It also subscribes to road events and to the route fetched on opening. Actions from the
 * map and from the route and map point pickers go to the interactor. Every route request passes
 * through showRoute, which only moves the camera or reports failure; the drawing itself comes from
 * the route state.
 */
package ru.zenrenix.www.map.tmnavigator.presentation

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.BasePresenter
import ru.zenrenix.www.map.core.domain.RoutePoint
import ru.zenrenix.www.map.core.domain.RoutePointType
import ru.zenrenix.www.map.core.presentation.toMapPointParcelable
import ru.zenrenix.www.map.core.presentation.toRoutePointParcelable
import ru.zenrenix.www.map.tmnavigator.domain.TmNavigatorInteractor
import ru.zenrenix.www.map.tmnavigator.domain.TmNavigatorRoute
import ru.zenrenix.www.map.tmnavigator.domain.TmNavigatorState

@InjectViewState
class TmNavigatorPresenter @Inject constructor(
    interactor: TmNavigatorInteractor
) : BasePresenter<TmNavigatorState, TmNavigatorView, TmNavigatorInteractor>(interactor) {

    /**
     * Runs once per presenter, so the mappings and subscriptions are set up a single time and
     * released through disposeOnDestroy.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        mapStateToRender(TmNavigatorState::routePoints, viewState::renderRoutePoints)
        // The route line runs through the answer points only; the stops carried after them are
        // drawn as markers.
        mapStateToRender(TmNavigatorState::route) { route ->
            route.ifPresent {
                // Runs only for a present route. Example: points A (Between), B (Stop) and C of
                // another type give a line through A and C and markers for B and C.
                viewState.renderRoute(it.routePoints.filter { point -> point.type !is RoutePointType.Stop }, it.totalDistance, it.routeTime)
                viewState.renderRoutePoints(it.routePoints.filter { point -> point.type != RoutePointType.Between })
            }
        }
        // Example: isLoading false and isRouteRequested true still shows progress and disables the
        // draw-route button; both must be false to enable it.
        mapStateToRender({ it.isLoading || it.isRouteRequested }) { isInProgress ->
            viewState.renderRouteProgress(isInProgress)
            viewState.renderDrawRouteEnabled(!isInProgress)
        }

        // Road events are shown only while the server allows viewing them.
        disposeOnDestroy(
            interactor.observeIsCanViewRoadEvents()
                .switchMap { isCanView -> if (isCanView) interactor.observeRoadEvents() else Observable.just(listOf()) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(viewState::renderRoadEvents, LogUtils::error),
            interactor.observeIsCanCreateRoadEvent().subscribe({}, LogUtils::error)
        )

        // Without route drawing the route is empty and only the location matters.
        disposeOnDestroy(
            interactor.getRouteWhenOpen()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { route -> if (route.routePoints.isEmpty()) viewState.animateToMyLocation() else viewState.animateToRoute() },
                    LogUtils::error,
                    {
                        // Completion without a route is reported using the isDrawRoute flag as
                        // read at that moment, as either a failed route or a missing location.
                        if (interactor.getState().isDrawRoute) {
                            viewState.showMessageGetRouteFailed()
                        } else {
                            viewState.showMessageNoMyLocation()
                        }
                    }
                )
        )
    }

    /**
     * Nothing is rendered here; the view changes only if the state's routePoints change, through
     * the mapping in onFirstViewAttach.
     */
    fun onRoutePointsChanged(routePoints: List<RoutePoint>) {
        interactor.setRoutePoints(routePoints)
    }

    /**
     * The picker lists the route points and the last point picked on the map.
     */
    fun onButtonDrawRouteClick() {
        val state = interactor.getState()
        // Example: points A and B with manual point M give A, B, M; with no manual point
        // listOfNotNull adds nothing, so the list is A, B.
        viewState.showRoutePicker(
            (state.routePoints + listOfNotNull(state.lastManualRoutePoint)).map { it.toRoutePointParcelable() }
        )
    }

    fun onRoutePickerResultGetRouteTo(routePoint: RoutePoint) {
        showRoute(interactor.getRouteTo(routePoint))
    }

    fun onRoutePickerResultShowRoutePoint(routePoint: RoutePoint) {
        viewState.renderRoutePoints(listOf(routePoint))
        viewState.animateToRoutePoints()
    }

    fun onRoutePickerResultDrawAllRoute() {
        showRoute(interactor.getFullRoute())
    }

    fun onRoutePickerResultShowAllRoutePoints() {
        viewState.renderRoutePoints(interactor.getState().routePoints)
        viewState.animateToRoutePoints()
    }

    /**
     * The map point picker starts at the last picked point, else at the end of the route, else at
     * the driver's location.
     */
    fun onRoutePickerResultSetRoutePointManual() {
        val state = interactor.getState()
        // Example: no manual point and points A and B start at B; with neither, the location is
        // fetched, and an empty answer shows the no-location message.
        val startPoint = state.lastManualRoutePoint ?: state.routePoints.lastOrNull()
        disposeOnDestroy(
            (startPoint?.let { Maybe.just(it) } ?: interactor.getMyLocation()).subscribe(
                { viewState.showMapPointPicker(it.toMapPointParcelable()) },
                LogUtils::error,
                viewState::showMessageNoMyLocation
            )
        )
    }

    /**
     * Stores the picked point before routing, so later picker openings list it and start from it.
     */
    fun onMapPointPickerResult(routePoint: RoutePoint) {
        interactor.setLastManualRoutePoint(routePoint)
        showRoute(interactor.getRouteTo(routePoint))
    }

    fun onRoutePointLongClick(routePointId: Long) {
        showRoute(interactor.getRouteTo(routePointId))
    }

    fun onRoadEventClick(roadEventId: Long) {
        interactor.chooseRoadEvent(roadEventId)
        viewState.showRoadEvent(roadEventId)
    }

    fun onRoadEventLongClick(roadEventId: Long) {
        showRoute(interactor.getRouteToRoadEvent(roadEventId))
    }

    fun onMapLongClick(latitude: Double, longitude: Double) {
        // The right is read from the state at the moment of the long click.
        if (interactor.getState().isCanCreateRoadEvent) {
            viewState.createRouteEvent(latitude, longitude)
        } else {
            viewState.showMessageNoRightsToCreateRoadEvent()
        }
    }

    /**
     * An empty answer means no route came (no location, time-out or routing failure).
     */
    private fun showRoute(route: Maybe<TmNavigatorRoute>) {
        // Success only animates the camera, since the route mapping draws the route. Errors are
        // only logged, and an empty answer shows the failed-route message.
        disposeOnDestroy(
            route.observeOn(AndroidSchedulers.mainThread())
                .subscribe({ viewState.animateToRoute() }, LogUtils::error, { viewState.showMessageGetRouteFailed() })
        )
    }
}
