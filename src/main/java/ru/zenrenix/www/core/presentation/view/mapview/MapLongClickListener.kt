/*
 * A callback given the latitude and longitude of a long press on the map.
 */
package ru.zenrenix.www.core.presentation.view.mapview

/**
 * Returns true when the long tap is handled.
 */
fun interface MapLongClickListener {
    fun onLongClick(latitude: Double, longitude: Double): Boolean
}
