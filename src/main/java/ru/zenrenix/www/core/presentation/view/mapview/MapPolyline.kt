/*
 * Describes a drawn map line with user data, stroke width and color, a click listener and nullable
 * bounds.
 */
package ru.zenrenix.www.core.presentation.view.mapview

import kotlin.Pair
import ru.zenrenix.www.core.data.location.LatLng

interface MapPolyline {

    fun setUserData(userData: Any?)

    fun setStrokeWidth(strokeWidth: Int)

    fun setStrokeColor(strokeColor: Int)

    fun setClickListener(listener: MapPolylineClickListener?)

    fun getPolylineBounds(): Pair<LatLng, LatLng>?
}
