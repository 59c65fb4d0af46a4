/*
 * A callback for a tap on a polyline, which is identified only by its userData.
 */
package ru.zenrenix.www.core.presentation.view.mapview

/**
 * Gets the polyline's userData; returns true when the tap is handled.
 */
fun interface MapPolylineClickListener {
    fun onPolylineClick(userData: Any?): Boolean
}
