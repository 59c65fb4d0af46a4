/*
 * Describes the map a screen shows: layers of markers and polylines, camera center and zoom,
 * zooming to bounds, click and camera listeners, following and showing the user's location, and
 * start and stop calls that its container must forward.
 */
package ru.zenrenix.www.core.presentation.view.mapview

import ru.zenrenix.www.core.data.location.LatLng

interface MapView {

    fun addLayer(): MapLayer

    fun getMapLayers(): List<MapLayer>

    fun removeLayer(mapLayer: MapLayer?)

    fun removeBalloons()

    fun getCenter(): LatLng

    fun getZoom(): Double

    fun setCenter(latitude: Double, longitude: Double, zoom: Double)

    fun setLogoPosition(isHorizontalLeft: Boolean, isVerticalTop: Boolean)

    fun zoomIn()

    fun zoomOut()

    fun zoomToBounds(
        northEast: LatLng,
        southWest: LatLng,
        zoomPercent: Double,
        animationDuration: Long
    )

    fun setCameraChangeListener(listener: MapCameraChangeListener?)

    fun setClickListener(listener: MapClickListener?)

    fun setLongClickListener(listener: MapLongClickListener?)

    fun setFollowLocation(isEnabled: Boolean)

    fun showMyLocation()

    fun animateToMyLocation()

    fun invalidateMap()

    fun onContainerStart()

    fun onContainerStop()
}
