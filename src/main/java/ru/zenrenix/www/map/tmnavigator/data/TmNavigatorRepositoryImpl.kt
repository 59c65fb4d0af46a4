/*
 * Implements the navigator data source on top of the location source and the map network. A route
 * is requested through the map network under a numeric request id and read back from its route
 * stream, where answers are keyed by that id as text. The first matching answer ends the call, and
 * so does a 10-second timeout. Road events are joined with their type list, so each event becomes
 * a point that carries its type's icon. The settings flags are read straight off the road event
 * settings stream.
 */
package ru.zenrenix.www.map.tmnavigator.data

import io.reactivex.Maybe
import io.reactivex.Observable
import ru.zenrenix.www.core.data.location.LocationSource
import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork
import ru.zenrenix.www.core.data.network.map.MapNetwork
import ru.zenrenix.www.map.core.data.toRoadEventTypeIcon
import ru.zenrenix.www.map.core.domain.RoutePoint
import ru.zenrenix.www.map.core.domain.RoutePointType
import ru.zenrenix.www.map.tmnavigator.domain.TmNavigatorRoute
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class TmNavigatorRepositoryImpl @Inject constructor(
    private val locationSource: LocationSource,
    private val mapNetwork: MapNetwork,
    private val network: AppNetwork
) : TmNavigatorRepository {

    /**
     * Wraps the last known location as a Current point whose id is the current time in
     * milliseconds and whose address is blank. With no known location the Maybe completes empty.
     */
    override fun getMyLocation(): Maybe<RoutePoint> {
        return locationSource.getLastLocation()
            ?.toRoutePoint(System.currentTimeMillis(), RoutePointType.Current, "")
            ?.let { Maybe.fromCallable { it } }
            ?: Maybe.empty()
    }

    /**
     * The request id depends only on the last point, so two calls toward the same destination
     * share an id even when the earlier points differ. An empty list throws
     * NoSuchElementException.
     */
    override fun getRouteFromMyLocation(routePoints: List<RoutePoint>): Maybe<TmNavigatorRoute> {
        return getMapRoute(
            requestId = routePoints.last().hashCode(),
            routePoints = routePoints
        )
    }

    /**
     * Hashes the whole list, so equal lists give equal request ids.
     */
    override fun getRoute(routePoints: List<RoutePoint>): Maybe<TmNavigatorRoute> {
        return getMapRoute(
            requestId = routePoints.hashCode(),
            routePoints = routePoints
        )
    }

    override fun observeRoadEvents(): Observable<List<RoutePoint>> {
        return Observable.combineLatest(
            mapNetwork.observeRoadEventTypes()
                .filter { it.version > 0 }
                .doOnSubscribe {
                    // Asks for the type list when the stream is subscribed. Type answers whose
                    // version is not above zero are dropped.
                    mapNetwork.requestRoadEventTypes()
                },
            mapNetwork.observeRoadEvents(),
            { roadEventTypes, roadEvents ->
                val routePoints = mutableListOf<RoutePoint>()

                for (roadEvent in roadEvents) {
                    // Events whose type id is missing from the type list are skipped, so the
                    // emitted list may be shorter than the event list.
                    val eventType =
                        roadEventTypes.roadEventTypes.firstOrNull { it.id == roadEvent.type }
                    if (eventType != null) {
                        val roadEventTypeIcon = eventType.icon.toRoadEventTypeIcon()
                        routePoints += roadEvent.toRoutePoint(RoutePointType.RoadEvent(roadEventTypeIcon))
                    }
                }

                return@combineLatest routePoints
            }
        )
    }

    override fun observeIsCanCreateRoadEvent(): Observable<Boolean> {
        return mapNetwork.observeRoadEventsSettings()
            .map { it.enabledUserEventDetails }
    }

    override fun observeIsCanViewRoadEvents(): Observable<Boolean> {
        return mapNetwork.observeRoadEventsSettings()
            .map { it.enabledRoadEvents }
    }

    private fun getMapRoute(
        requestId: Int,
        routePoints: List<RoutePoint>
    ): Maybe<TmNavigatorRoute> {
        return mapNetwork.observeRoute()
            .filter { it[requestId.toString()] != null }
            .map { checkNotNull(it[requestId.toString()]) }
            .firstElement()
            .timeout(GET_ROUTE_TIME_OUT, TimeUnit.SECONDS)
            .doOnSubscribe {
                // Any earlier route kept under this id is removed only while the server connection
                // is up. The new request is sent either way.
                if (network.isConnectionServer()) {
                    mapNetwork.removeRoute(requestId)
                }
                mapNetwork.requestRoute(requestId, routePoints.map { it.toRoutePointRequest() })
            }
            .doOnSuccess { if (!it.active) throw GetRouteException() }
            .map {
                // Maps response points by position: index 0 takes the first given point's id, type
                // and address, and the last index takes the last given point's. The rest become
                // Between points with id -1. A one-point answer matches index 0 first.
                val respPoints = it.points.mapIndexed { index, routePointResponse ->
                    when (index) {
                        0 -> routePointResponse.toRoutePoint(
                            routePoints.first().id,
                            routePoints.first().type,
                            routePoints.first().address
                        )
                        it.points.lastIndex ->
                            routePointResponse.toRoutePoint(
                                routePoints.last().id,
                                routePoints.last().type,
                                routePoints.last().address
                            )
                        else ->
                            routePointResponse.toRoutePoint(
                                id = -1L,
                                type = RoutePointType.Between,
                                address = ""
                            )
                    }
                }
                // Stops are appended after the route line. For example, a Start, Stop, Finish
                // request with a 50-point answer yields 51 points: Start, 48 Between, Finish, then
                // the Stop.
                val stopRoutePoints =
                    routePoints.filter { it.type is RoutePointType.Stop }
                return@map it.toTmNavigatorRoute(
                    respPoints +
                            stopRoutePoints
                )
            }
    }
}
