/*
 * Keeps the driver's release choices (point, time offset in minutes, parking flag, calculating
 * flag) in a state object and updates it through interactor calls. Setters swap in a copied state
 * via updateState. calculateReleaseTime fetches a time for the address point's coordinates and
 * stores it. sendReleasePoint turns the stored offset into a clock time and passes it to the
 * repository with the point. A point must be set before either call, since both call get() on the
 * Optional.
 */
package ru.zenrenix.www.driverrelease.domain

import io.reactivex.Observable
import io.reactivex.Single
import java.time.LocalDateTime
import java.util.Optional
import javax.inject.Inject
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.driverrelease.data.DriverReleaseRepository

class DriverReleaseModel @Inject constructor(
    schedulers: RxSchedulers,
    private val repository: DriverReleaseRepository
) :
    BaseModel<DriverReleaseState>(DriverReleaseState(), schedulers), DriverReleaseInteractor {

    /**
     * Emits the repository values on the main scheduler and copies each one into state, but only
     * while something is subscribed.
     */
    override fun observeIsUsedParkingRelease(): Observable<Boolean> {
        return repository.observeIsUsedParkingRelease()
            .observeOn(schedulers.main())
            .doOnNext{ updateState(state.copy(isUsedParkingRelease = it)) }
    }

    override fun setAddressRelease(address: String, latitude: Double, longitude: Double) {
        val releasePoint = DriverReleasePoint.AddressReleasePoint(address, latitude, longitude)
        updateState(state.copy(releasePoint = Optional.of(releasePoint)))
    }

    override fun setParkingRelease(parkingId: Long, parkingName: String) {
        val releasePoint = DriverReleasePoint.ParkingReleasePoint(parkingId, parkingName)
        updateState(state.copy(releasePoint = Optional.of(releasePoint)))
    }

    override fun setReleaseTime(releaseTime: Long) {
        updateState(state.copy(releaseTime = releaseTime))
    }

    /**
     * Only an address point works here; a parking point fails the cast. isCalculating stays true
     * from subscription until success, error or disposal.
     */
    override fun calculateReleaseTime(): Single<Long> {
        // Release time is only calculated for an address release point
        val point = state.releasePoint.get() as DriverReleasePoint.AddressReleasePoint
        return repository.getReleaseTime(point.latitude, point.longitude)
            .observeOn(schedulers.main())
            .doOnSubscribe { updateState(state.copy(isCalculating = true)) }
            .doOnSuccess { updateState(state.copy(releaseTime = it)) }
            .doFinally { updateState(state.copy(isCalculating = false)) }
    }

    override fun sendReleasePoint() {
        // Takes one snapshot so the time and the point come from the same state.
        val state = state
        // The offset counts minutes from now; for example, 15 at 10:00 gives 10:15.
        val releaseTime = LocalDateTime.now().plusMinutes(state.releaseTime)
        repository.sendReleasePoint(state.releasePoint.get(), releaseTime)
    }
}
