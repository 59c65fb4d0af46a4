package ru.zenrenix.www.map.tmnavigator.presentation

private const val ROUTE_STROKE_WIDTH_DP = 8

private const val BOUNDS_ZOOM_DURATION = 500L
/**
 * Zero duration applies the zoom without animation.
 */
private const val ONE_OBJECT_BOUNDS_ZOOM_DURATION = 0L

/**
 * Fraction of the view the fitted bounds may fill.
 */
private const val BOUNDS_ZOOM_PERCENT = 0.98
/**
 * A lower fraction keeps a lone object from filling the view.
 */
private const val ONE_OBJECT_BOUNDS_ZOOM_PERCENT = 0.8

private const val VIBRATION_DURATION = 100L

private const val ROUTE_PICKER_REQUEST = "ROUTE_PICKER_REQUEST"
