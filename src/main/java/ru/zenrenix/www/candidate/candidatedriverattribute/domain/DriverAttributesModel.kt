/*
 * Holds the attribute screen state for one driver. Loading fills the state from the repository,
 * and edits change the list in that state. Saving writes the list back and can set a route.
 */
package ru.zenrenix.www.candidate.candidatedriverattribute.domain

import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import ru.zenrenix.www.candidate.candidatedriverattribute.data.DriverAttributesRepository
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.core.domain.extensions.ioToMain
import ru.zenrenix.www.core.presentation.extensions.replace

class DriverAttributesModel @Inject constructor(
    schedulers: RxSchedulers,
    private val repository: DriverAttributesRepository,
    val driverId:Long
) : BaseModel<DriverAttributesState>(DriverAttributesState(), schedulers),
    DriverAttributesInteractor {

    override fun onEditAttribute(id: Int, value: String) {
        val currentState = getState()
        updateState(currentState.copy(
            attributes = currentState.attributes.replace(
                { it.id == id},
                { it.copy(checked = value == "true") }
            )
        ))
    }

    override fun getDriverAttributes(): Single<List<CandidateDriverAttribute>> {
        return repository.getDriverAttributes(driverId).ioToMain()
            .doOnSuccess {attributes ->
            updateState(getState().copy(attributes = attributes))
        }
    }

    override fun saveAttributes(routeToNext: Boolean): Completable {
        // The attributes are read when saveAttributes is called, not when the Completable is
        // subscribed, so edits made in between are not saved.
        return repository.saveAttributes(getState().attributes).ioToMain(schedulers)
            .doOnComplete {
            if (routeToNext) {
                updateState(getState().copy(router = repository.getNextStep()))
                // Setting StartRoute right after the next step keeps that route in state for one
                // update only.
                updateState(getState().copy(router = Router.StartRoute))
            }
        }
    }

}
