/*
 * Road event data source: types arrive as a one-shot Single, while creating an event returns
 * nothing to observe.
 */
package ru.zenrenix.www.map.roadevent.data

import io.reactivex.Single
import ru.zenrenix.www.map.roadevent.domain.RoadEventType

internal interface RoadEventRepository {

    fun getRoadEventTypes(): Single<List<RoadEventType>>

    fun createRoadEvent(
        roadEventType: RoadEventType,
        latitude: Double,
        longitude: Double,
        comment: String
    )
}
