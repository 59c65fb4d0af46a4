/*
 * Lists the calls the presenter makes on the driver release screen. Each annotation picks the Moxy
 * strategy that the matching command in DriverReleaseView$$State is queued with.
 */
package ru.zenrenix.www.driverrelease.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.zenrenix.www.core.presentation.BaseView
import ru.zenrenix.www.core.presentation.map.MapPointParcelable
import ru.zenrenix.www.driverrelease.domain.DriverReleaseState

/**
 * The state of type DriverReleaseState arrives through setState, inherited from BaseView.
 */
interface DriverReleaseView : BaseView<DriverReleaseState> {

    @OneExecution
    fun showMapPointPicker(mapPoint: MapPointParcelable?)

    @AddToEndSingle
    fun renderAddressReleaseDescription(description: String?)

    @OneExecution
    fun showParkingPicker(parkingId: Long?)

    @AddToEndSingle
    fun renderParkingReleaseDescription(description: String?)

    @AddToEndSingle
    fun renderParkingReleaseVisibility(isVisible: Boolean)

    @AddToEndSingle
    fun renderReleaseTime(releaseTime: Long)

    @AddToEndSingle
    fun renderCalculateReleaseTimeVisibility(isVisible: Boolean)

    @AddToEndSingle
    fun renderCalculateReleaseTimeEnabled(isEnabled: Boolean)

    @AddToEndSingle
    fun renderReleaseTimeProgress(isVisible: Boolean)

    @OneExecution
    fun showMessageNoMyLocation()

    @OneExecution
    fun showMessageCalculateReleaseTimeFailed()

    @AddToEndSingle
    fun renderDoneEnabled(isEnabled: Boolean)

    @OneExecution
    fun close()
}
