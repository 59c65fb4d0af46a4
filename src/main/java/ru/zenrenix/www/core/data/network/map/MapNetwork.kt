/*
 * Declares map networking in three groups. Request methods send parameters and return nothing.
 * Receive methods accept raw byte buffers. Observe methods expose results as RxJava Observables.
 * Route, address-like and nearest-address requests carry a requestId, and both address responses
 * carry one too, so a reply can be matched to its request.
 */
package ru.zenrenix.www.core.data.network.map

import io.reactivex.Observable

interface MapNetwork {
    fun observeRoute(): Observable<Map<String, RouteResponse>>

    fun observeAddressLike(): Observable<AddressLikesResponse>

    fun observeNearestAddress(): Observable<AddressNearestResponse>

    fun observeRoadEvents(): Observable<List<RoadEventResponse>>

    fun observeRoadEventTypes(): Observable<RoadEventTypesResponse>

    fun observeRoadEventTypesVersion(): Observable<Int>

    fun observeRoadEventsSettings(): Observable<RoadEventsSettingsResponse>

    fun requestAddressLike(requestId: Int, maxAddressCount: Int, address: String)

    fun requestRoute(requestId: Int, routePoints: List<RoutePointRequest>)

    fun removeRoute(requestId: Int)

    fun requestNearestAddress(requestId: Int, latitude: Double, longitude: Double)

    fun requestRoadEventTypes()

    fun requestCreateRoadEvent(startTimeSec: Long, typeId: Long, latitude: Double,
                               longitude: Double, comment: String,
                               attributes: List<RoadEventAttributeRequest>)

    /**
     * Takes a size alongside the buffer, unlike the settings, nearest-address and address-like
     * receivers, which take only the buffer.
     */
    fun receiveRoadEvents(inBuffer: ByteArray, size: Int)

    fun receiveRoadEventTypes(inBuffer: ByteArray, size: Int)

    fun receiveRoadEventsSettings(inBuffer: ByteArray)

    fun receiveNearestAddress(inBuffer: ByteArray)

    fun receiveAddressLike(inBuffer: ByteArray)

    fun receiveRouteResponse(inBuffer: ByteArray, size: Int)
}
