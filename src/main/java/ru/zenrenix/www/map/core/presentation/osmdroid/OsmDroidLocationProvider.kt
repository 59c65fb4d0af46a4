/*
 * Adapts the app's LocationSource to osmdroid's my-location provider contract. Starting subscribes
 * to the location stream and passes each point, converted to an android Location, to the overlay's
 * consumer on the main thread. Stopping or destroying disposes that subscription, and at most one
 * subscription is live at a time.
 */
package ru.zenrenix.www.map.core.presentation.osmdroid

import android.location.Location
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.osmdroid.views.overlay.mylocation.IMyLocationConsumer
import org.osmdroid.views.overlay.mylocation.IMyLocationProvider
import ru.zenrenix.www.core.data.location.LocationSource
import ru.zenrenix.www.core.data.location.toLocation
import ru.zenrenix.www.core.domain.LogUtils

/**
 * Feeds the my-location overlay from the app's location source instead of the system providers.
 */
class OsmDroidLocationProvider(private val locationSource: LocationSource) : IMyLocationProvider {

    /**
     * The live subscription; null whenever the provider is stopped.
     */
    private var disposable: Disposable? = null

    override fun startLocationProvider(myLocationConsumer: IMyLocationConsumer): Boolean {
        // Drops any earlier subscription first, so a repeated start does not deliver each location
        // twice.
        disposable?.dispose()
        // Delivered on the main thread because the consumer updates the map view. An error is
        // logged, and under RxJava rules it ends the stream.
        disposable = locationSource.observeLocation()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ myLocationConsumer.onLocationChanged(it.toLocation(), this) }, LogUtils::error)
        // Always reports success; the source's availability is not checked.
        return true
    }

    override fun stopLocationProvider() {
        disposable?.dispose()
        // Cleared so that a later stop or start finds no subscription left.
        disposable = null
    }

    /**
     * Null until the source has a last location.
     */
    override fun getLastKnownLocation(): Location? = locationSource.getLastLocation()?.toLocation()

    override fun destroy() {
        stopLocationProvider()
    }
}
