/*
 * Holds the car attributes screen's CarAttributesState through BaseModel and links it to
 * CarAttributesRepository. Repository streams pass through ioToMain. The active poll stream also
 * writes each emission into the state, where a poll with id 0 or below becomes null, while
 * subscribers still receive the unfiltered Optional. Edits change entries of the list set by
 * setCarAttributes, matched by id.
 */
package ru.zenrenix.www.carattribute.domain

import io.reactivex.Completable
import io.reactivex.Observable
import java.util.Optional
import javax.inject.Inject
import ru.zenrenix.www.Storage.Attributes.Attributes
import ru.zenrenix.www.activepoll.domain.ActivePoll
import ru.zenrenix.www.carattribute.data.CarAttributesRepository
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.core.domain.extensions.ioToMain
import ru.zenrenix.www.core.presentation.extensions.replace

class CarAttributesModel @Inject constructor(
    schedulers: RxSchedulers,
    private val repository: CarAttributesRepository
) : BaseModel<CarAttributesState>(CarAttributesState(), schedulers),
    CarAttributesInteractor {

    override fun observeCarAttributes(): Observable<Optional<Attributes>> =
        repository.getCarAttributes()
            .ioToMain()

    /**
     * Polls with id 0 mean there is none; the latest one is kept in the state.
     */
    override fun observeActivePoll(): Observable<Optional<ActivePoll>> =
        repository.getActivePoll()
            .ioToMain()
            .doOnNext { poll ->
                updateState(getState().copy(activePoll = poll.filter { it.id > 0 }.orElse(null)))
            }

    override fun setCarAttributes(attributes: List<CarAttribute>) {
        updateState(getState().copy(attributes = attributes))
    }

    override fun onEditAttribute(id: Int, value: String) {
        // copy keeps the edited attribute's other fields; only currentValue takes the new text.
        updateState(
            getState().copy(
                attributes = getState().attributes.replace(
                    predicate = { it.id == id },
                    transform = { it.copy(currentValue = value) }
                )
            )
        )
    }

    /**
     * fromAction runs nothing until subscribed; it then sends the list the state holds at that
     * moment.
     */
    override fun saveAttributes(): Completable =
        Completable.fromAction {
            repository.sendAttributes(getState().attributes)
            // Runs only after sendAttributes returns; if sending throws, the flag is not reset and
            // the Completable ends with that error.
            repository.resetPreferences(false)
        }
            .ioToMain()

    override fun closeAttributes() {
        repository.resetPreferences(false)
    }
}
