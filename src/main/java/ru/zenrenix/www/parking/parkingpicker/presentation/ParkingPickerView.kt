/*
 * Picker view contract. The list render is replayed with its latest value after a re-attach, while
 * closeWithResult runs once and is not repeated.
 */
package ru.zenrenix.www.parking.parkingpicker.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.zenrenix.www.core.presentation.BaseView
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.parking.parkingpicker.domain.ParkingPickerState

interface ParkingPickerView : BaseView<ParkingPickerState> {

    @AddToEndSingle
    fun renderParkingList(list: List<BaseListItem>)

    @OneExecution
    fun closeWithResult(parkingId: Long, parkingName: String)
}
