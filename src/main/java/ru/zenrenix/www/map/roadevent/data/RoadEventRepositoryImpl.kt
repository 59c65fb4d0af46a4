/*
 * Loads road event types from the map network, joins each with its attribute records from the
 * local database, and sends new road events to the network. The type request is sent from
 * doOnSubscribe, so it goes out only when the result is subscribed to, and again on each new
 * subscription. Responses whose version is zero or below are skipped. Creating an event fires the
 * network request and returns nothing.
 */
package ru.zenrenix.www.map.roadevent.data

import io.reactivex.Single
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.zenrenix.www.core.data.database.dao.attribute.AttributeDao
import ru.zenrenix.www.core.data.network.map.MapNetwork
import ru.zenrenix.www.map.roadevent.domain.RoadEventType

internal class RoadEventRepositoryImpl @Inject constructor(
    private val mapNetwork: MapNetwork,
    private val attributeDao: AttributeDao
) : RoadEventRepository {

    /**
     * If no response with a positive version arrives within TIME_OUT (5000 ms), the Single fails
     * with a timeout error instead of waiting forever.
     */
    override fun getRoadEventTypes(): Single<List<RoadEventType>> {
        return mapNetwork.observeRoadEventTypes()
            .filter { it.version > 0 }
            .firstOrError()
            .timeout(TIME_OUT, TimeUnit.MILLISECONDS)
            .doOnSubscribe {
                mapNetwork.requestRoadEventTypes()
            }
            .flatMap { response ->
                val attributeIds = mutableListOf<Int>()
                // Collects the attribute ids of all types, so types listing [1,2] and [2,3] give
                // [1,2,2,3], which is reduced to [1,2,3] for one database query.
                response.roadEventTypes.forEach {
                    attributeIds.addAll(it.attributeIds)
                }

                // Each type then keeps only the loaded attributes whose remoteId is in its own id
                // list, and ids with no database row are simply absent.
                attributeDao.observeAttributes(attributeIds.distinct())
                    .firstOrError()
                    .map { attrs ->
                        response.roadEventTypes.map { roadEventType ->
                            roadEventType.toRoadEventType(
                                attrs.filter { it.attributeEntity.remoteId in roadEventType.attributeIds }
                                    .map { it.toAttribute() }
                            )
                        }
                    }
            }
    }

    override fun createRoadEvent(
        currentRoadEventType: RoadEventType,
        latitude: Double,
        longitude: Double,
        comment: String
    ) {
        // Start time is the current clock in whole seconds, so 12345 ms becomes 12, and each
        // attribute goes through toRoadEventAttributeRequest.
        mapNetwork.requestCreateRoadEvent(
            startTimeSec = System.currentTimeMillis() / 1000,
            typeId = currentRoadEventType.id,
            latitude = latitude,
            longitude = longitude,
            comment = comment,
            attributes = currentRoadEventType.attributes.map { it.toRoadEventAttributeRequest() }
        )
    }
}
