/*
 * Wraps a MapKit object collection as a map layer by creating two child collections, one for
 * placemarks and one for polylines. Each add call creates the map object in its child collection,
 * wraps it as a YandexMapMarker or YandexMapPolyline and records the wrapper in a parallel list.
 * The lists and collections stay in step until clear empties all four together.
 */
package ru.zenrenix.www.map.core.presentation.yandex

import android.content.Context
import com.yandex.mapkit.geometry.BoundingBoxHelper
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.geometry.Polyline
import com.yandex.mapkit.map.MapObjectCollection
import ru.zenrenix.www.core.data.location.LatLng
import ru.zenrenix.www.core.presentation.view.mapview.MapLayer
import ru.zenrenix.www.core.presentation.view.mapview.MapMarker
import ru.zenrenix.www.core.presentation.view.mapview.MapPolyline

class YandexMapLayer(
    private val context: Context,
    val id: String,
    mapObjectCollection: MapObjectCollection
) : MapLayer {

    /**
     * Separate child collections let clear drop every marker or polyline of this layer without
     * touching other objects in the parent collection.
     */
    private val markersMapObjectCollection = mapObjectCollection.addCollection()
    private val polylinesMapObjectCollection = mapObjectCollection.addCollection()
    private val markers = mutableListOf<MapMarker>()
    override fun getMarkers(): List<MapMarker> = markers
    private val polylines = mutableListOf<MapPolyline>()
    override fun getPolylines(): List<MapPolyline> = polylines

    /**
     * The placemark is created at the given point first, and the wrapper reads its position from
     * that placemark's geometry.
     */
    override fun addMarker(latitude: Double, longitude: Double): MapMarker {
        return YandexMapMarker(
            context,
            markersMapObjectCollection.addPlacemark(Point(latitude, longitude))
        ).apply { markers.add(this) }
    }

    /**
     * Bounds come from treating the marker positions as one polyline and taking its bounding box;
     * the pair is north-east first, then south-west.
     */
    override fun getMarkersBounds(): Pair<LatLng, LatLng> {
        val markerPointPolyline = Polyline(markers.map { marker ->
            Point(
                marker.getLatitude(),
                marker.getLongitude()
            )
        })

        val bounds = BoundingBoxHelper.getBounds(markerPointPolyline)

        return LatLng(
            bounds.northEast.latitude,
            bounds.northEast.longitude
        ) to LatLng(bounds.southWest.latitude, bounds.southWest.longitude)
    }

    override fun addPolyline(points: List<LatLng>): MapPolyline {
        val polyline = Polyline(points.map { Point(it.latitude, it.longitude) })

        return YandexMapPolyline(
            polylinesMapObjectCollection.addPolyline(polyline),
            polyline
        ).apply { polylines.add(this) }
    }

    override fun clear() {
        markersMapObjectCollection.clear()
        polylinesMapObjectCollection.clear()
        markers.clear()
        polylines.clear()
    }
}
