/*
 * A callback given the latitude and longitude of a single tap on the map.
 */
package ru.zenrenix.www.core.presentation.view.mapview

/**
 * Returns true when the tap is handled.
 */
fun interface MapClickListener {
    fun onClick(latitude: Double, longitude: Double): Boolean
}
