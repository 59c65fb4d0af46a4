/*
 * Loads the viewed road event as a one-shot Single; unlike the repository, the id is not passed
 * per call.
 */
package ru.zenrenix.www.map.roadeventviewer.domain

import io.reactivex.Single
import ru.zenrenix.www.core.domain.Interactor

interface RoadEventViewerInteractor : Interactor<RoadEventViewerState> {

    fun getRoadEvent(): Single<RoadEvent>
}
