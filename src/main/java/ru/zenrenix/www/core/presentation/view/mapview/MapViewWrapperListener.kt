/*
 * Implementers must handle back and location presses; alarm and zoom reports default to doing
 * nothing.
 */
package ru.zenrenix.www.core.presentation.view.mapview

/**
 * Buttons of MapViewWrapper; the wrapper zooms by itself, so zoom and alarm reports are optional.
 */
interface MapViewWrapperListener {

    fun onBackClick()

    fun onLocationClick()

    fun onAlarmClick() = Unit

    fun onZoomIn() = Unit

    fun onZoomOut() = Unit
}
