/*
 * Builds a MapView each time one is injected, since the provider has no scope annotation. The map
 * type stored in AppPreference chooses between the Yandex and the osmdroid implementation. Both
 * receive the same injected LocationSource, so either map draws the device position from the same
 * stream.
 */
package ru.zenrenix.www.map.core.presentation

import android.content.Context
import com.yandex.mapkit.MapKitFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ActivityContext
import ru.zenrenix.www.core.data.location.LocationSource
import ru.zenrenix.www.core.data.preferences.AppPreference
import ru.zenrenix.www.core.presentation.view.mapview.MapType
import ru.zenrenix.www.core.presentation.view.mapview.MapView
import ru.zenrenix.www.map.core.presentation.osmdroid.OsmDroidMapView
import ru.zenrenix.www.map.core.presentation.yandex.YandexMapView

@Module
interface MapViewModule {

    companion object {

        /**
         * The map type chosen in the settings decides the map; Yandex needs MapKit set up before
         * its view is built, the others are osmdroid tile sources.
         */
        @Provides
        fun provideMapView(
            @ActivityContext context: Context,
            appPreference: AppPreference,
            locationSource: LocationSource
        ): MapView =
            when (val mapType = appPreference.mapType) {
                MapType.YANDEX -> {
                    // Called on every Yandex injection, because nothing here limits it to once.
                    MapKitFactory.initialize(context)
                    YandexMapView(context, locationSource)
                }
                else -> OsmDroidMapView(context, mapType, locationSource)
            }
    }
}
