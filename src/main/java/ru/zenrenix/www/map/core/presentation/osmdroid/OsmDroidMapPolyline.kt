/*
 * Presents an osmdroid polyline through the app's MapPolyline interface. It maps stroke width,
 * colour, user data and bounds onto osmdroid's paint and fields, and passes taps to an optional
 * listener.
 */
package ru.zenrenix.www.map.core.presentation.osmdroid

import android.graphics.Paint
import org.osmdroid.views.overlay.Polyline
import ru.zenrenix.www.core.data.location.LatLng
import ru.zenrenix.www.core.presentation.view.mapview.MapPolyline
import ru.zenrenix.www.core.presentation.view.mapview.MapPolylineClickListener

class OsmDroidMapPolyline : Polyline(), MapPolyline {

    private var clickListener: MapPolylineClickListener? = null

    init {
        // Round caps make the line ends rounded instead of square at any stroke width.
        paint.strokeCap = Paint.Cap.ROUND

        // The listener receives whatever setUserData stored. With no listener the tap returns
        // false, which leaves it to other overlays.
        setOnClickListener { polyline, _, _ ->
            clickListener?.onPolylineClick(polyline.relatedObject) ?: false
        }
    }

    override fun setStrokeWidth(strokeWidth: Int) {
        paint.strokeWidth = strokeWidth.toFloat()
    }

    override fun setStrokeColor(strokeColor: Int) {
        paint.color = strokeColor
    }

    override fun setUserData(userData: Any?) {
        relatedObject = userData
    }

    /**
     * North-east corner first and south-west second, in the same order as the layer's marker
     * bounds.
     */
    override fun getPolylineBounds(): Pair<LatLng, LatLng> {
        return LatLng(
            latitude = bounds.latNorth,
            longitude = bounds.lonEast
        ) to
                LatLng(
                    latitude = bounds.latSouth,
                    longitude = bounds.lonWest
                )
    }

    override fun setClickListener(listener: MapPolylineClickListener?) {
        this.clickListener = listener
    }
}
