/*
 * Contract that the map point picker presenter drives, extending BaseView with
 * MapPointPickerState. The @AddToEndSingle renders keep their latest value and are shown again to
 * a recreated view. The @OneExecution calls (moving the map, the no-location message, returning
 * the chosen point) happen once and are not replayed.
 */
package ru.zenrenix.www.map.mappointpicker.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.zenrenix.www.core.presentation.BaseView
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.core.presentation.map.MapPointParcelable
import ru.zenrenix.www.map.mappointpicker.domain.MapPointPickerState

interface MapPointPickerView : BaseView<MapPointPickerState> {

    @AddToEndSingle
    fun renderAddressList(list: List<BaseListItem>)

    /**
     * Address of the chosen point; empty while none is chosen.
     */
    @AddToEndSingle
    fun renderAddress(address: String)

    @AddToEndSingle
    fun renderAddressEnabled(isEnabled: Boolean)

    @AddToEndSingle
    fun renderProgress(isVisible: Boolean)

    @AddToEndSingle
    fun renderButtonSelectEnabled(isEnabled: Boolean)

    @OneExecution
    fun moveToMapPoint(latitude: Double, longitude: Double)

    @OneExecution
    fun showMessageNoMyLocation()

    @OneExecution
    fun closeWithResult(mapPoint: MapPointParcelable)
}
