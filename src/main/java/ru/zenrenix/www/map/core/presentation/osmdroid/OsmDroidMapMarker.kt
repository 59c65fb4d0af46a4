/*
 * Fits an osmdroid Marker to the app's MapMarker interface. The user data lives in the marker's
 * relatedObject and the description in its snippet. Click and long-click listeners may be set at
 * any time after construction and receive that user data. The click handler is installed once in
 * init and reads the current listener field on each tap, so swapping a listener needs no
 * re-registration.
 */
package ru.zenrenix.www.map.core.presentation.osmdroid

import android.view.MotionEvent
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import ru.zenrenix.www.core.presentation.view.mapview.MapMarker
import ru.zenrenix.www.core.presentation.view.mapview.MapMarkerClickListener
import ru.zenrenix.www.core.presentation.view.mapview.MapMarkerLongClickListener

/**
 * A marker whose taps report its user data; with no click listener a tap opens the standard info
 * window with the title and description.
 */
class OsmDroidMapMarker(
    mapView: MapView,
    latitude: Double,
    longitude: Double
) : Marker(mapView), MapMarker {

    /**
     * Both listeners start as null; the fallback behaviour applies until a setter supplies one.
     */
    private var clickListener: MapMarkerClickListener? = null
    private var longClickListener: MapMarkerLongClickListener? = null

    init {
        position = GeoPoint(latitude, longitude)
        // A centre-bottom anchor puts the bottom middle of the icon on the geographic point.
        setAnchor(ANCHOR_CENTER, ANCHOR_BOTTOM)

        // The listener's Boolean tells osmdroid whether the tap was consumed. With no listener,
        // the elvis branch shows the info window, pans to the marker and returns true.
        setOnMarkerClickListener { marker, map ->
            clickListener?.onMarkerClick(marker.relatedObject) ?: run {
                marker.showInfoWindow()
                map.controller.animateTo(marker.position)
                true
            }
        }
    }

    /**
     * Stored in relatedObject, which is what both listeners receive.
     */
    override fun setUserData(userData: Any?) {
        relatedObject = userData
    }

    /**
     * The info window shows the snippet as its description line.
     */
    override fun setDescription(description: String?) {
        snippet = description
    }

    override fun getLatitude(): Double = position.latitude

    override fun getLongitude(): Double = position.longitude

    override fun setClickListener(listener: MapMarkerClickListener?) {
        clickListener = listener
    }

    override fun setLongClickListener(listener: MapMarkerLongClickListener?) {
        longClickListener = listener
    }

    override fun removeBalloon() {
        closeInfoWindow()
    }

    override fun onLongPress(event: MotionEvent, mapView: MapView): Boolean {
        // Without a long-click listener the plain Marker behaviour applies.
        val listener = longClickListener ?: return super.onLongPress(event, mapView)
        // hitTest checks that the press lies on this marker's icon. A miss returns false without
        // calling the listener, so the event can go on to other overlays.
        return hitTest(event, mapView) && listener.onMarkerLongClick(relatedObject)
    }
}
