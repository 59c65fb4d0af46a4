/*
 * Adapts an osmdroid map view to the app's map interface. It chooses tiles by map type, turns
 * taps, long presses and camera moves into the app's listener calls, and manages layers and the
 * my-location overlay. Construction sets the tile provider first, then gestures, a delayed camera
 * listener and a tap overlay. A touch sets a flag that the next delayed scroll event reads and
 * resets, which tells the camera listener whether a gesture moved the map. Layers are folder
 * overlays added to the overlay list and mirrored in mapLayers. Container start and stop map to
 * the view's resume and pause.
 */
package ru.zenrenix.www.map.core.presentation.osmdroid

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import org.osmdroid.events.DelayedMapListener
import org.osmdroid.events.MapEventsReceiver
import org.osmdroid.events.MapListener
import org.osmdroid.events.ScrollEvent
import org.osmdroid.events.ZoomEvent
import org.osmdroid.tileprovider.MapTileProviderBasic
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.FolderOverlay
import org.osmdroid.views.overlay.MapEventsOverlay
import org.osmdroid.views.overlay.TilesOverlay
import org.osmdroid.views.overlay.infowindow.InfoWindow
import ru.zenrenix.www.core.data.location.LatLng
import ru.zenrenix.www.core.data.location.LocationSource
import ru.zenrenix.www.core.presentation.extensions.dpToPixel
import ru.zenrenix.www.core.presentation.view.mapview.MapCameraChangeListener
import ru.zenrenix.www.core.presentation.view.mapview.MapClickListener
import ru.zenrenix.www.core.presentation.view.mapview.MapLayer
import ru.zenrenix.www.core.presentation.view.mapview.MapLongClickListener
import ru.zenrenix.www.core.presentation.view.mapview.MapType
import ru.zenrenix.www.map.R

@SuppressLint("ViewConstructor")
class OsmDroidMapView(
    context: Context,
    private val mapType: MapType,
    locationSource: LocationSource
) : MapView(context), ru.zenrenix.www.core.presentation.view.mapview.MapView {

    /**
     * Reads positions from the given location source through the provider. It is drawn only after
     * showMyLocation adds it to the overlays.
     */
    private val myLocationOverlay = OsmDroidMyLocationOverlay(
        locationProvider = OsmDroidLocationProvider(locationSource),
        mapView = this
    )

    private val mapLayers: MutableList<MapLayer> = mutableListOf()
    override fun getMapLayers(): List<MapLayer> = mapLayers

    private var mapCameraChangeListener: MapCameraChangeListener? = null
    private var mapClickListener: MapClickListener? = null
    private var mapLongClickListener: MapLongClickListener? = null
    /**
     * True from a touch down until the next delayed scroll event reads it.
     */
    private var isCameraChangeByGesture = false

    init {
        setTileProvider()

        setTilesScaledToDpi(true)
        isClickable = true
        setMultiTouchControls(true)

        zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)

        // The delayed listener gathers a burst of move events into one callback after the motion
        // settles. Only scroll events reach the camera listener; zoom events are ignored here.
        addMapListener(DelayedMapListener(object : MapListener {
            override fun onScroll(event: ScrollEvent): Boolean {
                val handled = mapCameraChangeListener?.onCameraChanged(isCameraChangeByGesture) ?: false
                // Resetting the flag makes later programmatic moves report false until a new touch
                // arrives.
                isCameraChangeByGesture = false
                return handled
            }

            override fun onZoom(event: ZoomEvent): Boolean = false
        }))

        overlays.add(
            MapEventsOverlay(object : MapEventsReceiver {
                // A tap stops location following and closes open info windows before the click
                // listener runs. With no listener it returns false.
                override fun singleTapConfirmedHelper(p: GeoPoint): Boolean {
                    setFollowLocation(false)
                    removeBalloons()
                    return mapClickListener?.onClick(p.latitude, p.longitude) ?: false
                }

                override fun longPressHelper(p: GeoPoint): Boolean {
                    setFollowLocation(false)
                    removeBalloons()
                    return mapLongClickListener?.onLongClick(p.latitude, p.longitude) ?: false
                }
            })
        )

        // A touch marks the next camera change as caused by a user gesture
        setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> isCameraChangeByGesture = true
            }

            // Returning false lets the map's own gesture handling still receive the touch.
            false
        }
    }

    override fun onContainerStart() {
        onResume()
    }

    override fun onContainerStop() {
        onPause()
    }

    override fun zoomIn() {
        controller.zoomIn()
    }

    override fun zoomOut() {
        controller.zoomOut()
    }

    override fun getZoom(): Double = zoomLevelDouble

    override fun zoomToBounds(
        northEast: LatLng,
        southWest: LatLng,
        zoomPercent: Double,
        animationDuration: Long
    ) {
        val boundingBox = BoundingBox(
            northEast.latitude,
            northEast.longitude,
            southWest.latitude,
            southWest.longitude
        )
        // Pads the box by 40 dp and caps the fitted zoom at 22 times zoomPercent; for example,
        // zoomPercent 0.5 limits the fit to zoom 11. animationDuration sets the animation speed.
        zoomToBoundingBox(
            boundingBox,
            true,
            context.dpToPixel(40),
            22 * zoomPercent,
            animationDuration
        )
    }

    override fun getCenter(): LatLng {
        return LatLng(mapCenter.latitude, mapCenter.longitude)
    }

    override fun setCenter(latitude: Double, longitude: Double, zoom: Double) {
        controller.setCenter(GeoPoint(latitude, longitude))

        // Clamps the zoom to the view's range: with a maximum of 20, a request for 23 becomes 20.
        var zoomLevel = zoom
        if (zoomLevel > maxZoomLevel) {
            zoomLevel = maxZoomLevel
        } else if (zoomLevel < minZoomLevel) {
            zoomLevel = minZoomLevel
        }
        controller.setZoom(zoomLevel)
    }

    override fun animateToMyLocation() {
        controller.animateTo(myLocationOverlay.myLocation)
    }

    override fun showMyLocation() {
        overlays.add(myLocationOverlay)
    }

    override fun setFollowLocation(isEnabled: Boolean) {
        if (isEnabled) {
            myLocationOverlay.enableFollowLocation()
        } else {
            myLocationOverlay.disableFollowLocation()
        }
    }

    /**
     * Each layer gets its own folder overlay, appended after the overlays already present,
     * including the tap overlay added in init.
     */
    override fun addLayer(): MapLayer {
        val folderOverlay = FolderOverlay()
        overlays.add(folderOverlay)

        val mapLayer = OsmDroidMapLayer(mapView = this, folderOverlay = folderOverlay)
        mapLayers.add(mapLayer)
        return mapLayer
    }

    override fun removeLayer(mapLayer: MapLayer?) {
        // Removing the folder overlay takes all of the layer's markers and polylines off the map
        // in one step.
        overlays.remove((mapLayer as OsmDroidMapLayer).folderOverlay)
        mapLayers.remove(mapLayer)
    }

    override fun invalidateMap() {
        invalidate()
    }

    override fun removeBalloons() {
        InfoWindow.closeAllInfoWindowsOn(this)
    }

    override fun setLogoPosition(
        isHorizontalLeft: Boolean,
        isVerticalTop: Boolean
    ) {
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

    private fun setTileProvider() {
        // Tile size is the current tile source's pixel size scaled by screen density; for example,
        // 256 px at density 2.0 gives 512.
        val tileSize = (tileProvider.tileSource.tileSizePixels * resources.displayMetrics.density).toInt()
        val tileProvider = MapTileProviderBasic(context).apply {
            // Uses the view's handler, so the view is told when requested tiles finish loading.
            setTileRequestCompleteHandler(this@OsmDroidMapView.tileRequestCompleteHandler)
            // The custom source reads its single host from a string resource. Any other map type
            // throws during construction.
            setTileSource(
                when (mapType) {
                    MapType.CUSTOM -> OsmDroidTileSourceFactory.getCustomTileSource(
                        tileSize,
                        listOf(this@OsmDroidMapView.context.getString(R.string.custom_tile_host))
                    )
                    MapType.MAPNIK -> OsmDroidTileSourceFactory.getMapnikTileSource()
                    MapType.GOOGLE -> OsmDroidTileSourceFactory.getGoogleTileSource(tileSize)
                    else -> throw IllegalStateException("OsmDroidMapView unsupported map type")
                }
            )
        }

        // Replaces the tiles overlay with one backed by the new provider.
        overlayManager.tilesOverlay = TilesOverlay(tileProvider, context)
    }
}
