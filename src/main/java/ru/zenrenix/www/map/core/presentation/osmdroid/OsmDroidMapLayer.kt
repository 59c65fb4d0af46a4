/*
 * Groups the markers and polylines of one map layer under a parent folder overlay, with a separate
 * child folder and a matching list for each kind. Each add call creates the osmdroid object, puts
 * it in its child folder so it is drawn, records it in the list and returns it. clear empties the
 * folders and the lists together, so they stay in step. The map view supplies the parent folder
 * and adds it to or removes it from the map.
 */
package ru.zenrenix.www.map.core.presentation.osmdroid

import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.FolderOverlay
import ru.zenrenix.www.core.data.location.LatLng
import ru.zenrenix.www.core.presentation.view.mapview.MapLayer
import ru.zenrenix.www.core.presentation.view.mapview.MapMarker
import ru.zenrenix.www.core.presentation.view.mapview.MapPolyline

class OsmDroidMapLayer(
    private val mapView: MapView,
    val folderOverlay: FolderOverlay
) : MapLayer {

    /**
     * Markers and polylines sit in separate child folders, so the marker bounds cover markers
     * only.
     */
    private val markersFolderOverlay = FolderOverlay()
    private val polylinesFolderOverlay = FolderOverlay()

    private val markers = mutableListOf<MapMarker>()
    /**
     * Returns the live backing list, not a copy, so later adds and clears show up in it.
     */
    override fun getMarkers(): List<MapMarker> = markers

    private val polylines = mutableListOf<MapPolyline>()
    override fun getPolylines(): List<MapPolyline> = polylines

    init {
        folderOverlay.add(markersFolderOverlay)
        folderOverlay.add(polylinesFolderOverlay)
    }

    override fun addMarker(latitude: Double, longitude: Double): MapMarker {
        val marker = OsmDroidMapMarker(
            mapView = mapView,
            latitude = latitude,
            longitude = longitude
        )
        markersFolderOverlay.add(marker)
        markers.add(marker)
        return marker
    }

    /**
     * The pair holds the north-east corner first and the south-west corner second, taken from the
     * marker folder's bounding box. It matches the argument order of the map view's zoomToBounds.
     */
    override fun getMarkersBounds(): Pair<LatLng, LatLng> {
        return LatLng(
            latitude = markersFolderOverlay.bounds.latNorth,
            longitude = markersFolderOverlay.bounds.lonEast
        ) to
                LatLng(
                    latitude = markersFolderOverlay.bounds.latSouth,
                    longitude = markersFolderOverlay.bounds.lonWest
                )
    }

    override fun addPolyline(points: List<LatLng>): MapPolyline {
        val polyline = OsmDroidMapPolyline().apply {
            // Converts each LatLng to a GeoPoint in the same order, so the line is drawn through
            // the points as given.
            setPoints(points.map { GeoPoint(it.latitude, it.longitude) })
        }
        polylinesFolderOverlay.add(polyline)
        polylines.add(polyline)
        return polyline
    }

    override fun clear() {
        clearFolderOverlay(markersFolderOverlay)
        clearFolderOverlay(polylinesFolderOverlay)
        markers.clear()
        polylines.clear()
    }

    /**
     * Walks the folder's item list and removes each entry through its iterator, so the loop is not
     * broken by removal while iterating. A null item list is skipped.
     */
    private fun clearFolderOverlay(folderOverlay: FolderOverlay) {
        folderOverlay.items?.let { items ->
            val iterator = items.iterator()
            while (iterator.hasNext()) {
                iterator.next()
                iterator.remove()
            }
        }
    }
}
