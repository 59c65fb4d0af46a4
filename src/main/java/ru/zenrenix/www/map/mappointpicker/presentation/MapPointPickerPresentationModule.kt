/*
 * Reads the picker's start point from the launching intent for injection.
 */
package ru.zenrenix.www.map.mappointpicker.presentation

import android.app.Activity
import dagger.Module
import dagger.Provides
import ru.zenrenix.www.core.presentation.map.MapPointParcelable
import ru.zenrenix.www.map.core.domain.MapPoint
import ru.zenrenix.www.map.core.presentation.toMapPoint

@Module
interface MapPointPickerPresentationModule {

    companion object {

        /**
         * The point the picker opens at; null when the caller gave none.
         */
        @Provides
        fun provideMapPoint(activity: Activity): MapPoint? =
            activity.intent.extras
                ?.getParcelable<MapPointParcelable>(MapPointPickerActivity.ARGUMENT_MAP_POINT)
                ?.toMapPoint()
    }
}
