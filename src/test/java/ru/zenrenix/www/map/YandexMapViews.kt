package ru.zenrenix.www.map

import android.view.View
import android.view.ViewGroup
import com.yandex.mapkit.mapview.MapView

/** The Yandex map view (the MapKit stand-in's) under this view, as MapViewWrapper places it. */
fun View.findYandexMap(): MapView? = when (this) {
    is MapView -> this
    is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findYandexMap() }
    else -> null
}
