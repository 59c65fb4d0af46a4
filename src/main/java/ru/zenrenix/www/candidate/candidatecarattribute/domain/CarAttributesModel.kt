/*
 * Holds the attribute list of car carId in CarAttributesState: a subscribed getCarAttributes fills
 * it, onEditAttribute flips checked flags and saveAttributes sends it to the repository. Edits
 * match by id in the loaded list, so edits made before loading finishes change nothing.
 */
package ru.zenrenix.www.candidate.candidatecarattribute.domain

import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import ru.zenrenix.www.candidate.candidatecarattribute.data.CarAttributesRepository
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.core.domain.extensions.ioToMain
import ru.zenrenix.www.core.presentation.extensions.replace

class CarAttributesModel @Inject constructor(
    schedulers: RxSchedulers,
    val carId: Long,
    private val repository: CarAttributesRepository
) : BaseModel<CarAttributesState>(CarAttributesState(), schedulers),
    CarAttributesInteractor {

    // Действия
    override fun onEditAttribute(id: Int, value: String) {
        // Only the exact string "true" sets checked to true; "True", "1" or "" all set it to
        // false.
        updateState(
            state.copy(
                attributes = state.attributes.replace(
                    predicate = { it.id == id },
                    transform = { it.copy(checked = value == "true") }
                )
            )
        )
    }

    // Асинхронные операции
    override fun getCarAttributes(): Single<List<CandidateCarAttribute>> {
        // The loaded list replaces the whole attribute list; a failed load leaves the state as it
        // was.
        return repository.getCarAttributes(carId)
            .ioToMain()
            .doOnSuccess { list ->
                updateState(
                    state.copy(
                        attributes = list
                    )
                )
            }
    }

    /**
     * state.attributes is read when this is called, so edits made while the save runs are not
     * sent.
     */
    override fun saveAttributes(routeToNext: Boolean): Completable =
        repository.saveAttributes(state.attributes)
            .ioToMain()
            .doOnComplete {
                if (routeToNext) {
                    updateState(state.copy(router = repository.getNextStep()))
                    // Right after the next step is set, router goes back to StartRoute, so the
                    // state left behind holds StartRoute again.
                    updateState(state.copy(router = Router.StartRoute))
                }
            }
}
