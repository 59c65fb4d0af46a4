/*
 * Describes one layer of map content that creates and lists markers and polylines, reports their
 * bounds as a nullable pair, and clears itself.
 */
package ru.zenrenix.www.core.presentation.view.mapview

import kotlin.Pair
import ru.zenrenix.www.core.data.location.LatLng

interface MapLayer {

    fun addMarker(latitude: Double, longitude: Double): MapMarker

    fun addPolyline(points: List<LatLng>): MapPolyline

    fun getMarkers(): List<MapMarker>

    fun getPolylines(): List<MapPolyline>

    fun getMarkersBounds(): Pair<LatLng, LatLng>?

    fun clear()
}
