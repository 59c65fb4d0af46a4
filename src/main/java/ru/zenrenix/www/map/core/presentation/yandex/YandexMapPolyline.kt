/*
 * Adapts a MapKit polyline map object to the MapPolyline interface. It keeps the source Polyline
 * for computing bounds and forwards taps, with the object's user data, to an optional click
 * listener.
 */
package ru.zenrenix.www.map.core.presentation.yandex

import com.yandex.mapkit.geometry.BoundingBoxHelper
import com.yandex.mapkit.geometry.Polyline
import com.yandex.mapkit.map.MapObjectTapListener
import com.yandex.mapkit.map.PolylineMapObject
import ru.zenrenix.www.core.data.location.LatLng
import ru.zenrenix.www.core.presentation.view.mapview.MapPolyline
import ru.zenrenix.www.core.presentation.view.mapview.MapPolylineClickListener

class YandexMapPolyline(
    private val polylineMapObject: PolylineMapObject,
    private val polyline: Polyline
) : MapPolyline {

    /**
     * With no listener set, the tap handler returns false, leaving the tap unhandled.
     */
    private var clickListener: MapPolylineClickListener? = null

    // Kept as a field so the listener stays strongly referenced while registered
    private val tapListener =
        MapObjectTapListener { mapObject, _ ->
            clickListener?.onPolylineClick(mapObject.userData) ?: false
        }

    override fun setStrokeWidth(strokeWidth: Int) {
        // The map object gets half the requested width, so 4 becomes 2.0.
        polylineMapObject.strokeWidth = strokeWidth * 0.5f
    }

    override fun setStrokeColor(strokeColor: Int) {
        polylineMapObject.strokeColor = strokeColor
    }

    override fun setUserData(userData: Any?) {
        polylineMapObject.userData = userData
    }

    override fun getPolylineBounds(): Pair<LatLng, LatLng> {
        // Bounds come from the Polyline given at construction, returned north-east first, then
        // south-west.
        val bounds = BoundingBoxHelper.getBounds(polyline)

        return LatLng(
            bounds.northEast.latitude,
            bounds.northEast.longitude
        ) to LatLng(bounds.southWest.latitude, bounds.southWest.longitude)
    }

    init {
        polylineMapObject.addTapListener(tapListener)
    }

    override fun setClickListener(listener: MapPolylineClickListener?) {
        clickListener = listener
    }
}
