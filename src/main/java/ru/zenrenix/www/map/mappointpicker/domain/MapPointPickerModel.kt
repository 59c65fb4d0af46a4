/*
 * Drives the picker's state from user input. Typed text and map moves go into subjects, are
 * debounced, and become repository lookups. Their progress, results and selected point are written
 * into MapPointPickerState through updateState. Input only produces lookups while the matching
 * observe stream is subscribed. switchMapSingle disposes a pending lookup when newer input
 * arrives, and doFinally still clears the progress flag.
 */
package ru.zenrenix.www.map.mappointpicker.domain

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

import java.util.Optional
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.map.core.domain.MapPoint
import ru.zenrenix.www.map.mappointpicker.data.MapPointPickerRepository

class MapPointPickerModel @Inject constructor(
    schedulers: RxSchedulers,
    mapPoint: MapPoint?,
    private val repository: MapPointPickerRepository
) : BaseModel<MapPointPickerState>(
    MapPointPickerState(mapPoint = Optional.ofNullable(mapPoint)),
    schedulers
),
    MapPointPickerInteractor {

    private val addressSubject = PublishSubject.create<String>()
    private val mapPointSubject = PublishSubject.create<MapPoint>()

    override fun getMyLocation(): Single<MapPoint> {
        // A point already held is returned as is, without reading the location or looking up its
        // address.
        return if (state.mapPoint.isPresent) {
            Single.fromCallable { state.mapPoint.get() }
        } else {
            // Otherwise the device location is read and then reverse looked up, which also stores
            // the resulting point in state.
            repository.getMyLocation()
                .flatMap { updateAddress(it.latitude, it.longitude) }
        }
    }

    override fun setAddressText(address: String) {
        addressSubject.onNext(address)
    }

    override fun observeAddress(): Observable<List<MapPoint>> {
        return addressSubject
            .debounce(500, TimeUnit.MILLISECONDS)
            .switchMapSingle { address ->
                (if (address.isNotBlank()) {
                    repository.getAddressLike(address)
                } else {
                    // Blank text clears the suggestions without calling the network.
                    Single.fromCallable { listOf() }
                })
                    .onErrorReturn { listOf() }
                    .observeOn(schedulers.main())
                    .doOnSubscribe {
                        // Starting a text search clears the selected point.
                        updateState(state.copy(mapPoint = Optional.empty(), isInProgress = true))
                    }
                    .doOnSuccess { points ->
                        updateState(state.copy(addressList = points))
                    }
                    .doFinally { updateState(state.copy(isInProgress = false)) }
            }
    }

    override fun setAddress(address: String, latitude: Double, longitude: Double) {
        updateState(state.copy(mapPoint = Optional.of(MapPoint(address, latitude, longitude))))
    }

    override fun setMapPoint(latitude: Double, longitude: Double) {
        mapPointSubject.onNext(MapPoint("", latitude, longitude))
    }

    override fun observeMapPoint(): Observable<MapPoint> {
        return mapPointSubject
            .debounce(1600, TimeUnit.MILLISECONDS)
            .switchMapSingle {
                updateAddress(it.latitude, it.longitude)
            }
    }

    private fun updateAddress(latitude: Double, longitude: Double): Single<MapPoint> {
        return repository.getAddress(latitude, longitude)
            .observeOn(schedulers.main())
            .doOnSubscribe {
                // While a lookup runs, the point and suggestions are cleared and address input is
                // disabled. doFinally re-enables input after success, error or disposal.
                updateState(
                    state.copy(
                        mapPoint = Optional.empty(),
                        addressList = listOf(),
                        isAddressEnabled = false,
                        isInProgress = true
                    )
                )
            }
            .doOnSuccess { point ->
                updateState(state.copy(mapPoint = Optional.of(point)))
            }
            .doFinally {
                updateState(state.copy(isAddressEnabled = true, isInProgress = false))
            }
    }
}
