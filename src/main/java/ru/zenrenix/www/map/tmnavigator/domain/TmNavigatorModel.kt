/*
 * Builds navigator routes and keeps a shared TmNavigatorState in step with them. Route requests
 * resolve the current location from the repository when they need it, then go through getRoute,
 * whose side effects set and clear the route, loading and requested fields as the Maybe runs.
 * Setters and the road-event streams write into the same state. Lookups by id read the route
 * points and road events stored there, so those lists must be set or observed before ids are used.
 */
package ru.zenrenix.www.map.tmnavigator.domain

import io.reactivex.Maybe
import io.reactivex.functions.Function
import io.reactivex.Observable
import java.util.Optional
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import javax.inject.Named
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.map.core.domain.RoutePoint
import ru.zenrenix.www.map.tmnavigator.data.GetRouteException
import ru.zenrenix.www.map.tmnavigator.data.TmNavigatorRepository

class TmNavigatorModel @Inject constructor(
        schedulers: RxSchedulers,
        @Named("isDrawRoute") isDrawRoute: Boolean,
        private val repository: TmNavigatorRepository
) : TmNavigatorInteractor, BaseModel<TmNavigatorState>(TmNavigatorState(isDrawRoute = isDrawRoute), schedulers) {

    override fun getRouteWhenOpen(): Maybe<TmNavigatorRoute> =
            if (state.isDrawRoute) {
                // Waits for the first state with at least one route point and builds a route only
                // once from it.
                observeState()
                        .map { it.routePoints }
                        .filter(List<RoutePoint>::isNotEmpty)
                        .firstElement()
                        .flatMap {
                            // A single point is routed from the current location, so [A] gives
                            // location→A, while [A, B, C] is routed through all three in the given
                            // order.
                            if (it.size == 1) {
                                getRouteFromMyLocationToRoutePoint(it.first())
                            } else {
                                getRoute(it)
                            }
                        }
            } else {
                // Without route drawing, only the location is fetched and an empty
                // TmNavigatorRoute is emitted; isLoading is reset only when no location comes
                // back, because a Maybe that succeeds does not also complete.
                repository.getMyLocation()
                        .doOnSuccess { updateState { it.copy(isMyLocationReceived = true) } }
                        .doOnComplete { updateState { it.copy(isLoading = false) } }
                        .map { TmNavigatorRoute() }
            }

    override fun getRouteTo(routePoint: RoutePoint): Maybe<TmNavigatorRoute> = getRouteFromMyLocationToRoutePoint(routePoint)
    /**
     * An id that is not among the stored route points yields an empty Maybe rather than an error.
     */
    override fun getRouteTo(routePointId: Long): Maybe<TmNavigatorRoute> = state.routePoints.firstOrNull { it.id == routePointId }?.let { getRouteFromMyLocationToRoutePoint(it) }
            ?: Maybe.empty()

    override fun getRouteToRoadEvent(roadEventId: Long): Maybe<TmNavigatorRoute> {
        // first throws NoSuchElementException if no stored road event has this id.
        val roadEvent = state.roadEvents.first { it.id == roadEventId }
        return getRouteFromMyLocationToRoutePoint(roadEvent)
    }

    override fun getFullRoute(): Maybe<TmNavigatorRoute> = getRoute(state.routePoints)

    override fun setRoutePoints(routePoints: List<RoutePoint>) {
        updateState { it.copy(routePoints = routePoints) }
    }

    override fun setLastManualRoutePoint(routePoint: RoutePoint) {
        updateState { it.copy(lastManualRoutePoint = routePoint) }
    }

    override fun getMyLocation(): Maybe<RoutePoint> = repository.getMyLocation()

    /**
     * The state mirrors the permission only while this stream is subscribed, and each value is
     * written on the main scheduler.
     */
    override fun observeIsCanCreateRoadEvent(): Observable<Boolean> =
            repository.observeIsCanCreateRoadEvent()
                    .observeOn(schedulers.main())
                    .doOnNext { isCanCreateRoadEvent ->
                        updateState { it.copy(isCanCreateRoadEvent = isCanCreateRoadEvent) }
                    }

    override fun observeIsCanViewRoadEvents(): Observable<Boolean> =
            repository.observeIsCanViewRoadEvents()
                    .observeOn(schedulers.main())
                    .doOnNext { isCanViewRoadEvents ->
                        updateState { it.copy(isCanViewRoadEvents = isCanViewRoadEvents) }
                    }

    override fun observeRoadEvents(): Observable<List<RoutePoint>> =
            repository.observeRoadEvents()
                    .observeOn(schedulers.main())
                    .doOnNext { roadEvents ->
                        updateState { it.copy(roadEvents = roadEvents) }
                    }

    override fun chooseRoadEvent(roadEventId: Long) {
        val currentState = state
        // Both updates copy the same snapshot, so the choice is cleared and then set. If the id is
        // missing, first throws after the clear has already been applied.
        updateState(currentState.copy(chosenRoadEvent = Optional.empty()))
        val chosenRoutePoint = currentState.roadEvents.first { it.id == roadEventId }
        updateState(currentState.copy(chosenRoadEvent = Optional.of(chosenRoutePoint)))
    }

    /**
     * isLoading is set on subscribe and cleared only when no location is found. With a location,
     * the route is requested for the two-point list [location, target] through the
     * from-my-location call.
     */
    private fun getRouteFromMyLocationToRoutePoint(routePoint: RoutePoint) =
            repository.getMyLocation()
                    .doOnSubscribe { updateState { it.copy(isLoading = true) } }
                    .doOnComplete { updateState { it.copy(isLoading = false) } }
                    .flatMap { myLocation ->
                        getRoute(listOf(myLocation, routePoint), true)
                    }

    /**
     * The state callbacks come after observeOn, so the success and error updates run on the main
     * scheduler. They also sit before onErrorResumeNext, so isRouteLoading is reset even for
     * errors that are later swallowed; a success stores the route but leaves isRouteLoading
     * unchanged.
     */
    private fun getRoute(routePoints: List<RoutePoint>, isFromMyLocation: Boolean = false) =
            if (isFromMyLocation) {
                repository.getRouteFromMyLocation(routePoints)
            } else {
                repository.getRoute(routePoints)
            }.observeOn(schedulers.main())
                    .doOnSubscribe { updateState { it.copy(route = Optional.empty(), isRouteLoading = true, isRouteRequested = true) } }
                    .doOnSuccess { route ->
                        updateState { it.copy(route = Optional.of(route)) }
                    }
                    .doOnError { updateState { it.copy(isRouteLoading = false) } }
                    .doFinally { updateState { it.copy(isRouteRequested = false) } }
                    // Timeouts and routing failures complete without a route
                    .onErrorResumeNext(Function { error ->
                        if (error is TimeoutException || error is GetRouteException) {
                            Maybe.empty()
                        } else {
                            Maybe.error(error)
                        }
                    })
}
