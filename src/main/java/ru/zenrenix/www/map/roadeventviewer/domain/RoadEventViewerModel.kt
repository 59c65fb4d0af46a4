/*
 * Loads the road event whose id is injected as roadEventId from the repository and stores it in
 * the model state, which the presenter renders from.
 */
package ru.zenrenix.www.map.roadeventviewer.domain

import io.reactivex.Single

import java.util.Optional

import javax.inject.Inject
import javax.inject.Named

import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.map.roadeventviewer.data.RoadEventViewerRepository

class RoadEventViewerModel @Inject constructor(
    schedulers: RxSchedulers,
    @Named("roadEventId") private val roadEventId: Long,
    private val repository: RoadEventViewerRepository
) : BaseModel<RoadEventViewerState>(
    RoadEventViewerState(),
    schedulers = schedulers
),
    RoadEventViewerInteractor {

    override fun getRoadEvent(): Single<RoadEvent> {
        // Nothing runs until the Single is subscribed. After observeOn, the success handler runs
        // on the main scheduler and copies the state with the event wrapped in an Optional and
        // false as the second value. Errors pass through without touching state.
        return repository.getRoadEvent(roadEventId)
            .observeOn(schedulers.main())
            .doOnSuccess { roadEvent ->
                updateState(
                    state.copy(
                        Optional.of(roadEvent),
                        false
                    )
                )
            }
    }
}
