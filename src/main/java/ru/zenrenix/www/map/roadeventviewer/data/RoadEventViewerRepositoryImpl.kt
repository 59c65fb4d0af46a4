/*
 * Builds one road event for the viewer from two network streams and the local attribute table, in
 * a fixed order. It finds the event first, then its type, then the stored attribute relations for
 * the event's attribute ids. Each step takes a single value, so the result is a Single that emits
 * once. It fails with NoSuchElementException if a source ends before giving a match.
 */
package ru.zenrenix.www.map.roadeventviewer.data

import io.reactivex.Single

import javax.inject.Inject

import ru.zenrenix.www.core.data.database.dao.attribute.AttributeDao
import ru.zenrenix.www.core.data.network.map.MapNetwork
import ru.zenrenix.www.core.data.network.map.RoadEventResponse
import ru.zenrenix.www.core.data.network.map.RoadEventTypeResponse
import ru.zenrenix.www.map.roadeventviewer.domain.RoadEvent

class RoadEventViewerRepositoryImpl @Inject constructor(
    private val mapNetwork: MapNetwork,
    private val attributeDao: AttributeDao
) : RoadEventViewerRepository {

    override fun getRoadEvent(roadEventId: Long): Single<RoadEvent> {
        return getRoadEventResponse(roadEventId)
            .flatMap { roadEventResponse ->
                return@flatMap getRoadEventTypeResponse(roadEventResponse.type)
                    .flatMap { roadEventTypeResponse ->
                        return@flatMap attributeDao.observeAttributes(roadEventResponse.attributes.map { it.id })
                            // Здесь не важно, что произойдет с потоком в дальнейшем. Нужно получить ту таблицу, которая там
                            // была на момент запуска этого блока, ниже для каждого атрибута ищется соответствие с какой то более
                            // новой таблицей вызываться не будет
                            .firstOrError()
                            .map { attributeRelations ->
                                val roadEventType = roadEventTypeResponse.toRoadEventType()

                                // Relations are mapped in the order the DAO returns them, and each
                                // is matched to a response attribute by remoteId. A relation with
                                // no match is dropped, so the event can carry fewer attributes
                                // than it lists ids for.
                                val attributes = attributeRelations.mapNotNull { queryAttributeRelation ->
                                    val attributeResponse = roadEventResponse.attributes.firstOrNull {
                                        // Найденное отношение ссылается на какой то определенный атрибут на сервере
                                        queryAttributeRelation.attributeEntity.remoteId == it.id
                                    }

                                    return@mapNotNull if (attributeResponse != null) {
                                        // The type comes from the local table, not from the
                                        // response, and decides which response field toAttribute
                                        // reads.
                                        val attributeType = queryAttributeRelation.attributeTypeEntity.toAttributeType()

                                        attributeResponse.toAttribute(
                                            queryAttributeRelation.attributeEntity.id,
                                            queryAttributeRelation.attributeEntity.name,
                                            attributeType
                                        )
                                    } else {
                                        // Значение атрибута с сервера не пришло
                                        null
                                    }
                                }

                                val roadEvent = roadEventResponse.toRoadEvent(roadEventType, attributes)

                                return@map roadEvent
                            }
                    }
            }
    }

    private fun getRoadEventResponse(roadEventId: Long): Single<RoadEventResponse> {
        // Waits for the first list from observeRoadEvents that contains the id and takes the first
        // match in it; ids are compared as Long. If the stream ends first, firstOrError emits
        // NoSuchElementException.
        return mapNetwork.observeRoadEvents()
            .filter { roadEvents -> roadEvents.any { it.id.toLong() == roadEventId } }
            .map { roadEvents -> roadEvents.first { it.id.toLong() == roadEventId } }
            .firstOrError()
    }

    private fun getRoadEventTypeResponse(typeId: Int): Single<RoadEventTypeResponse> {
        // Runs the same search by type id. requestRoadEventTypes is called on each subscription to
        // this Single, while the event search above issues no request of its own.
        return mapNetwork.observeRoadEventTypes()
            .filter { roadEventTypes -> roadEventTypes.roadEventTypes.any { it.id == typeId } }
            .map { roadEventTypes -> roadEventTypes.roadEventTypes.first { it.id == typeId } }
            .firstOrError()
            .doOnSubscribe { mapNetwork.requestRoadEventTypes() }
    }
}
