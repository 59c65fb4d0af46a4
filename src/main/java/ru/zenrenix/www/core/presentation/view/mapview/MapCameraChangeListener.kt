/*
 * A callback for camera moves, told whether a user gesture caused the move.
 */
package ru.zenrenix.www.core.presentation.view.mapview

/**
 * Returns true when the camera change is handled.
 */
fun interface MapCameraChangeListener {
    fun onCameraChanged(isChangedByGesture: Boolean): Boolean
}
