/*
 * Implements the app's MapView on Yandex MapKit. Each layer gets its own MapObjectCollection,
 * tracked by a random id so that removal can drop the whole collection, and camera and input
 * events are passed on to the app's listeners. The device position comes from LocationSource:
 * onContainerStart starts MapKit and subscribes, and each location moves a placemark (only after
 * showMyLocation) and, while following is on, the camera. onContainerStop disposes the
 * subscription and stops MapKit, so the host must pair the two calls with its own start and stop.
 */
package ru.zenrenix.www.map.core.presentation.yandex

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.content.ContextCompat
import com.yandex.mapkit.Animation
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.geometry.BoundingBox
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.logo.Alignment
import com.yandex.mapkit.logo.HorizontalAlignment
import com.yandex.mapkit.logo.VerticalAlignment
import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.CameraUpdateReason
import com.yandex.mapkit.map.IconStyle
import com.yandex.mapkit.map.InputListener
import com.yandex.mapkit.map.Map
import com.yandex.mapkit.map.MapObjectCollection
import com.yandex.runtime.image.ImageProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.UUID
import kotlin.math.min
import ru.zenrenix.www.core.data.location.GeoLocation
import ru.zenrenix.www.core.data.location.LatLng
import ru.zenrenix.www.core.data.location.LocationSource
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.extensions.toBitmap
import ru.zenrenix.www.core.presentation.view.mapview.MapCameraChangeListener
import ru.zenrenix.www.core.presentation.view.mapview.MapClickListener
import ru.zenrenix.www.core.presentation.view.mapview.MapLayer
import ru.zenrenix.www.core.presentation.view.mapview.MapLongClickListener
import ru.zenrenix.www.core.presentation.view.mapview.MapView

/**
 * Yandex MapKit map behind the app's map interface; MapKitFactory must be initialised before it is
 * built. The device location is drawn as a placemark of its own collection.
 */
@SuppressLint("ViewConstructor")
class YandexMapView(
    context: Context,
    private val locationSource: LocationSource
) : com.yandex.mapkit.mapview.MapView(context), MapView {

    /**
     * Layers in creation order; getMapLayers hands this list out under the read-only List type.
     */
    private val mapLayers: MutableList<MapLayer> = mutableListOf()
    override fun getMapLayers(): List<MapLayer> = mapLayers

    /**
     * Collection of each layer by the layer id, so a layer can be taken off the map again.
     */
    private val layerCollections = mutableMapOf<String, MapObjectCollection>()

    /**
     * A single listener per event, replaced by each setter; while it is null the event is ignored.
     */
    private var mapCameraChangeListener: MapCameraChangeListener? = null
    private var mapClickListener: MapClickListener? = null
    private var mapLongClickListener: MapLongClickListener? = null

    /**
     * Gates drawing of the placemark; showMyLocation sets it and nothing here clears it.
     */
    private var isShowMyLocation = false
    /**
     * Set by setFollowLocation and cleared by any map tap or long tap.
     */
    private var isFollowLocation = false
    /**
     * Opened in onContainerStart and disposed in onContainerStop.
     */
    private var locationDisposable: Disposable? = null
    /**
     * Created on first use in a collection of its own, apart from every layer, and hidden at 0,0
     * until a location arrives. If the drawable cannot be loaded, no icon is set.
     */
    private val myLocationPlacemark by lazy {
        map.mapObjects.addCollection().addPlacemark(Point(0.0, 0.0)).apply {
            isVisible = false
            ContextCompat.getDrawable(context, android.R.drawable.ic_menu_mylocation)?.let {
                useCompositeIcon().setIcon("MY_LOCATION_ICON", ImageProvider.fromBitmap(it.toBitmap()), IconStyle())
            }
        }
    }

    // Kept as fields: MapKit holds its listeners weakly.
    private val cameraListener = CameraListener { _, _, reason, finished ->
        if (finished) {
            // Reports only finished moves. The flag is true when a user gesture moved the camera
            // and false for moves made in code, such as moveTo or zoomIn.
            mapCameraChangeListener?.onCameraChanged(reason == CameraUpdateReason.GESTURES)
        }
    }

    /**
     * A tap or long tap stops following the location and closes the balloons before the listener
     * is called, as on the osmdroid map.
     */
    private val inputListener = object : InputListener {
        override fun onMapTap(map: Map, point: Point) {
            // Any tap ends following, so the next location does not pull the camera back.
            setFollowLocation(false)
            removeBalloons()
            mapClickListener?.onClick(point.latitude, point.longitude)
        }

        override fun onMapLongTap(map: Map, point: Point) {
            setFollowLocation(false)
            removeBalloons()
            mapLongClickListener?.onLongClick(point.latitude, point.longitude)
        }
    }

    init {
        // Both listeners stay registered for the life of the view; nothing here removes them.
        map.addCameraListener(cameraListener)
        map.addInputListener(inputListener)
    }

    override fun addLayer(): MapLayer {
        // A random UUID keys the layer, so ids from repeated add and remove calls practically
        // never collide.
        val id = UUID.randomUUID().toString()
        val collection = map.mapObjects.addCollection()
        layerCollections[id] = collection

        // The layer keeps its id, and removeLayer reads that id back to find the collection.
        val mapLayer = YandexMapLayer(context, id, collection)
        mapLayers.add(mapLayer)
        return mapLayer
    }

    override fun removeLayer(mapLayer: MapLayer?) {
        // A null layer, or one from another map implementation, is ignored.
        val yandexMapLayer = mapLayer as? YandexMapLayer ?: return
        // Removing the collection from mapObjects takes all of its objects off the map in one
        // call.
        layerCollections.remove(yandexMapLayer.id)?.let { map.mapObjects.remove(it) }
        mapLayers.remove(yandexMapLayer)
    }

    override fun removeBalloons() {
        // Visits every marker of every layer. The my-location placemark belongs to no layer, so it
        // is not touched.
        mapLayers.forEach { layer -> layer.getMarkers().forEach { it.removeBalloon() } }
    }

    override fun getCenter(): LatLng =
        LatLng(map.cameraPosition.target.latitude, map.cameraPosition.target.longitude)

    /**
     * MapKit keeps zoom as a Float; it is widened to Double for the interface.
     */
    override fun getZoom(): Double = map.cameraPosition.zoom.toDouble()

    override fun setCenter(latitude: Double, longitude: Double, zoom: Double) {
        // Jumps without animation and resets azimuth and tilt to 0.
        map.move(CameraPosition(Point(latitude, longitude), zoom.toFloat(), 0f, 0f))
    }

    override fun setLogoPosition(isHorizontalLeft: Boolean, isVerticalTop: Boolean) {
        map.logo.setAlignment(
            Alignment(
                if (isHorizontalLeft) HorizontalAlignment.LEFT else HorizontalAlignment.RIGHT,
                if (isVerticalTop) VerticalAlignment.TOP else VerticalAlignment.BOTTOM
            )
        )
    }

    override fun zoomIn() {
        // Adds one whole level to the current zoom, which may be fractional, for example 14.3 to
        // 15.3, animated over 0.3 s by moveZoom.
        moveZoom(map.cameraPosition.zoom + 1)
    }

    override fun zoomOut() {
        moveZoom(map.cameraPosition.zoom - 1)
    }

    /**
     * The zoom is limited to 22 scaled by zoomPercent, as on the osmdroid map.
     */
    override fun zoomToBounds(
        northEast: LatLng,
        southWest: LatLng,
        zoomPercent: Double,
        animationDuration: Long
    ) {
        // MapKit computes the camera that fits the box, given as the southwest corner and then the
        // northeast corner.
        val position = map.cameraPosition(
            BoundingBox(
                Point(southWest.latitude, southWest.longitude),
                Point(northEast.latitude, northEast.longitude)
            )
        )
        // The cap is 22 × zoomPercent. For example, 0.8 gives 17.6, so a box that would fit at
        // zoom 19 is shown at 17.6, while a box needing zoom 12 stays at 12. animationDuration is
        // in milliseconds and Animation takes seconds, so 500 becomes 0.5.
        map.move(
            CameraPosition(position.target, min(position.zoom, (22 * zoomPercent).toFloat()), 0f, 0f),
            Animation(Animation.Type.SMOOTH, animationDuration / 1000f),
            null
        )
    }

    override fun setCameraChangeListener(listener: MapCameraChangeListener?) {
        mapCameraChangeListener = listener
    }

    override fun setClickListener(listener: MapClickListener?) {
        mapClickListener = listener
    }

    override fun setLongClickListener(listener: MapLongClickListener?) {
        mapLongClickListener = listener
    }

    override fun setFollowLocation(isEnabled: Boolean) {
        // Turning following on moves to the last location at once; later locations keep the camera
        // there through the onContainerStart subscription.
        isFollowLocation = isEnabled
        if (isEnabled) {
            animateToMyLocation()
        }
    }

    override fun showMyLocation() {
        // Draws the last known point at once instead of waiting for the next update. With none
        // known, the placemark stays hidden until the subscription delivers one.
        isShowMyLocation = true
        locationSource.getLastLocation()?.let { renderMyLocation(it) }
    }

    override fun animateToMyLocation() {
        // Does nothing when no location is known yet.
        locationSource.getLastLocation()?.let { moveTo(it) }
    }

    override fun invalidateMap() {
        invalidate()
    }

    override fun onContainerStart() {
        // The global MapKit start comes before the view's own onStart; onContainerStop undoes them
        // in the reverse order.
        MapKitFactory.getInstance().onStart()
        onStart()
        // Each start opens a new subscription, so onContainerStop must run before the next start.
        locationDisposable = locationSource.observeLocation()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ location ->
                renderMyLocation(location)
                // Following re-centres the map on every location and keeps the current zoom.
                if (isFollowLocation) {
                    moveTo(location)
                }
            }, LogUtils::error)
    }

    override fun onContainerStop() {
        // Location updates stop before the view and MapKit stop, the reverse of the start order.
        locationDisposable?.dispose()
        onStop()
        MapKitFactory.getInstance().onStop()
    }

    private fun renderMyLocation(location: GeoLocation) {
        // Before showMyLocation, locations still arrive but are not drawn.
        if (isShowMyLocation) {
            myLocationPlacemark.geometry = Point(location.latitude, location.longitude)
            // The first location makes the placemark visible, and nothing here hides it again.
            myLocationPlacemark.isVisible = true
        }
    }

    private fun moveTo(location: GeoLocation) {
        // A 0.5 s smooth move that keeps the zoom and resets azimuth and tilt to 0.
        map.move(
            CameraPosition(Point(location.latitude, location.longitude), map.cameraPosition.zoom, 0f, 0f),
            Animation(Animation.Type.SMOOTH, 0.5f),
            null
        )
    }

    private fun moveZoom(zoom: Float) {
        // Keeps the target and reaches the new zoom with a 0.3 s smooth animation.
        map.move(
            CameraPosition(map.cameraPosition.target, zoom, 0f, 0f),
            Animation(Animation.Type.SMOOTH, 0.3f),
            null
        )
    }
}
