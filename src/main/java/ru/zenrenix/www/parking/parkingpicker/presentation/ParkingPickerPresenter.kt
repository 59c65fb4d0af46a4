/*
 * Builds the parking rows from the state and turns a tap on a row into a close-with-result
 * command.
 */
package ru.zenrenix.www.parking.parkingpicker.presentation

import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.BasePresenter
import ru.zenrenix.www.parking.parkingpicker.domain.ParkingPickerInteractor
import ru.zenrenix.www.parking.parkingpicker.domain.ParkingPickerState
import ru.zenrenix.www.parking.parkingpicker.presentation.adapter.ParkingPickerItem

@InjectViewState
class ParkingPickerPresenter @Inject constructor(
    interactor: ParkingPickerInteractor
) : BasePresenter<ParkingPickerState, ParkingPickerView, ParkingPickerInteractor>(interactor) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Kept alive until the presenter is destroyed. The emitted lists are not used here and
        // errors are only logged; the rows come from the state.
        disposeOnDestroy(interactor.observeParkingList().subscribe({}, LogUtils::error))

        // Example: parkingId 7 with parkings 5 and 7 gives rows with isChecked false and true. A
        // null parkingId checks no row.
        mapStateToRender({ it }) { state ->
            viewState.renderParkingList(
                state.parkingList.map { ParkingPickerItem(it.id, it.name, it.id == state.parkingId) }
            )
        }
    }

    fun onParkingClick(item: ParkingPickerItem) {
        viewState.closeWithResult(item.id, item.name)
    }
}
