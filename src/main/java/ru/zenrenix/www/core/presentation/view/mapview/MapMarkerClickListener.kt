/*
 * A callback for a tap on a marker, which is identified only by its userData.
 */
package ru.zenrenix.www.core.presentation.view.mapview

/**
 * Gets the marker's userData; returns true when the tap is handled.
 */
fun interface MapMarkerClickListener {
    fun onMarkerClick(userData: Any?): Boolean
}
