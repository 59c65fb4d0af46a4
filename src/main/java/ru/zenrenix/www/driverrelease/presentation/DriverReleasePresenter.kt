/*
 * Drives the driver release screen. It turns each change of the interactor's DriverReleaseState
 * into calls on the view, and turns the view's clicks and picker results into interactor calls.
 * Rendering is set up once in onFirstViewAttach. The click handlers read the current state through
 * getState, and two private extensions pick the address point or the parking point out of the
 * Optional.
 */
package ru.zenrenix.www.driverrelease.presentation

import io.reactivex.rxkotlin.subscribeBy
import java.util.Optional
import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.BasePresenter
import ru.zenrenix.www.core.presentation.map.MapPointParcelable
import ru.zenrenix.www.driverrelease.data.NoMyLocationException
import ru.zenrenix.www.driverrelease.domain.DriverReleaseInteractor
import ru.zenrenix.www.driverrelease.domain.DriverReleasePoint
import ru.zenrenix.www.driverrelease.domain.DriverReleaseState

@InjectViewState
class DriverReleasePresenter @Inject constructor(
    interactor: DriverReleaseInteractor
) : BasePresenter<DriverReleaseState, DriverReleaseView, DriverReleaseInteractor>(interactor) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Subscribed only to keep the flag stream running; its values are ignored here and errors
        // are just logged.
        disposeOnDestroy(interactor.observeIsUsedParkingRelease().subscribeBy(onError = LogUtils::error))

        mapStateToRender(DriverReleaseState::isUsedParkingRelease, viewState::renderParkingReleaseVisibility)
        // Streams carry no nulls, so the descriptions travel as Optional.
        mapStateToRender({ Optional.ofNullable(it.addressPoint()?.address) }) {
            viewState.renderAddressReleaseDescription(it.orElse(null))
        }
        mapStateToRender({ Optional.ofNullable(it.parkingPoint()?.parkingName) }) {
            viewState.renderParkingReleaseDescription(it.orElse(null))
        }
        mapStateToRender(DriverReleaseState::releaseTime, viewState::renderReleaseTime)
        // The route time can be calculated only to an address.
        mapStateToRender({ it.addressPoint() != null }, viewState::renderCalculateReleaseTimeVisibility)
        mapStateToRender({ !it.isCalculating }, viewState::renderCalculateReleaseTimeEnabled)
        mapStateToRender(DriverReleaseState::isCalculating, viewState::renderReleaseTimeProgress)
        // Done needs both a point and a positive time, so a parking with time 0 keeps it disabled.
        mapStateToRender({ it.releasePoint.isPresent && it.releaseTime > 0 }, viewState::renderDoneEnabled)
    }

    fun onAddressReleaseClick() {
        // Passes null when no address is chosen, which includes the case where a parking is the
        // current point.
        viewState.showMapPointPicker(
            interactor.getState().addressPoint()?.let { MapPointParcelable(it.address, it.latitude, it.longitude) }
        )
    }

    fun onParkingReleaseClick() {
        viewState.showParkingPicker(interactor.getState().parkingPoint()?.parkingId)
    }

    fun onAddressReleaseResult(address: String, latitude: Double, longitude: Double) {
        interactor.setAddressRelease(address, latitude, longitude)
    }

    fun onParkingReleaseResult(parkingId: Long, parkingName: String) {
        interactor.setParkingRelease(parkingId, parkingName)
    }

    fun onReleaseTimeChanged(releaseTime: Long) {
        interactor.setReleaseTime(releaseTime)
    }

    fun onCalculateReleaseTimeClick() {
        // Success is not handled here; the calculated time reaches the view through the state. Any
        // error other than NoMyLocationException shows the generic failure message.
        disposeOnDestroy(
            interactor.calculateReleaseTime().subscribeBy(onError = {
                if (it is NoMyLocationException) viewState.showMessageNoMyLocation()
                else viewState.showMessageCalculateReleaseTimeFailed()
            })
        )
    }

    fun onDoneClick() {
        // Sending returns nothing, so the screen closes without waiting for a result.
        interactor.sendReleasePoint()
        viewState.close()
    }

    /**
     * as? yields null both for an empty Optional and for a point of the other type.
     */
    private fun DriverReleaseState.addressPoint() =
        releasePoint.orElse(null) as? DriverReleasePoint.AddressReleasePoint

    private fun DriverReleaseState.parkingPoint() =
        releasePoint.orElse(null) as? DriverReleasePoint.ParkingReleasePoint
}
