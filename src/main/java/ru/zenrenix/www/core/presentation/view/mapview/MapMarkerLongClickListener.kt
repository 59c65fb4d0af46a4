/*
 * A callback for a long press on a marker, which is identified only by its userData.
 */
package ru.zenrenix.www.core.presentation.view.mapview

/**
 * Gets the marker's userData; returns true when the long tap is handled.
 */
fun interface MapMarkerLongClickListener {
    fun onMarkerLongClick(userData: Any?): Boolean
}
