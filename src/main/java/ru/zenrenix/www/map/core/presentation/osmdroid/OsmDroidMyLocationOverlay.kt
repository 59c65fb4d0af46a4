/*
 * A thin MyLocationNewOverlay subclass that takes its location provider from outside, such as the
 * app's OsmDroidLocationProvider. It switches location tracking on as soon as it is built.
 */
package ru.zenrenix.www.map.core.presentation.osmdroid

import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.mylocation.IMyLocationProvider
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay

/**
 * Shows the device location and follows it when asked; it listens to the location only while it is
 * on the map.
 */
class OsmDroidMyLocationOverlay(
    locationProvider: IMyLocationProvider,
    mapView: MapView
) : MyLocationNewOverlay(locationProvider, mapView) {

    init {
        // Starts the provider at construction, so callers need no separate enable call.
        enableMyLocation()
    }
}
