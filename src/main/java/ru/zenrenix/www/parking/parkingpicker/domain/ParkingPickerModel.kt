/*
 * Holds parking-picker state seeded with an optional injected parking id. It copies each parking
 * list from the repository into that state.
 */
package ru.zenrenix.www.parking.parkingpicker.domain

import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Named
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.parking.parkingpicker.data.ParkingPickerRepository

class ParkingPickerModel @Inject constructor(
    @Named("parkingId") parkingId: Long?,
    schedulers: RxSchedulers,
    private val repository: ParkingPickerRepository
) : BaseModel<ParkingPickerState>(
    ParkingPickerState(parkingId),
    schedulers
),
    ParkingPickerInteractor {

    override fun observeParkingList(): Observable<List<Parking>> {
        // Emissions move to the main scheduler before the state update, then pass downstream
        // unchanged.
        return repository
            .observeParkingList()
            .observeOn(schedulers.main())
            .doOnNext { list -> updateState { it.copy(parkingList = list) } }
    }
}
