/*
 * Fetches one road event by id as a Single that either succeeds once or fails.
 */
package ru.zenrenix.www.map.roadeventviewer.data

import io.reactivex.Single
import ru.zenrenix.www.map.roadeventviewer.domain.RoadEvent

interface RoadEventViewerRepository {

    fun getRoadEvent(roadEventId: Long): Single<RoadEvent>
}
