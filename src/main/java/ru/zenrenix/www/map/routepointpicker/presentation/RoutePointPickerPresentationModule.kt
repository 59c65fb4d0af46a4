/*
 * Dagger module that supplies the List<RoutePoint> type that RoutePointPickerModel's constructor
 * requests. It takes the list from the picker fragment's arguments and converts each parcelable to
 * a domain point.
 */
package ru.zenrenix.www.map.routepointpicker.presentation

import androidx.fragment.app.Fragment

import dagger.Module
import dagger.Provides

import ru.zenrenix.www.core.presentation.map.RoutePointParcelable
import ru.zenrenix.www.map.core.domain.RoutePoint
import ru.zenrenix.www.map.core.presentation.toRoutePoint

@Module
interface RoutePointPickerPresentationModule {

    companion object {
        @Provides
        fun provideRoutePoints(fragment: Fragment): List<@JvmSuppressWildcards RoutePoint> {
            // Reads the array under the same literal key newInstance writes and casts each
            // element. It throws with ROUTE_POINT_PICKER_FRAGMENT_ARGUMENT_EXCEPTION if the
            // arguments or the array are missing.
            val argumentRoutePoints = fragment.arguments?.getParcelableArray("ARGUMENT_ROUTE_POINTS")?.map { it as RoutePointParcelable }
                ?: throw IllegalArgumentException(ROUTE_POINT_PICKER_FRAGMENT_ARGUMENT_EXCEPTION)

            return argumentRoutePoints.map { it.toRoutePoint() }
        }
    }
}
