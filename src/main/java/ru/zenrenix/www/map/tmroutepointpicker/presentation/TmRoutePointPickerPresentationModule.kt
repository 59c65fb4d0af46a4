/*
 * Builds the named tmRoutePoints list that TmRoutePointPickerModel receives, reading a parcelable
 * array from the hosting fragment's arguments and turning each element into a domain RoutePoint.
 */
package ru.zenrenix.www.map.tmroutepointpicker.presentation

import androidx.fragment.app.Fragment

import dagger.Module
import dagger.Provides
import javax.inject.Named

import ru.zenrenix.www.core.presentation.map.RoutePointParcelable
import ru.zenrenix.www.map.core.domain.RoutePoint
import ru.zenrenix.www.map.core.presentation.toRoutePoint

@Module
interface TmRoutePointPickerPresentationModule {

    companion object {

        /**
         * Reads the arguments at the moment the list is provided, so the fragment must have its
         * arguments set before anything that depends on this list is injected.
         */
        @Provides
        @Named("tmRoutePoints")
        fun provideRoutePoints(fragment: Fragment): List<RoutePoint> {

            val arguments = fragment.arguments

            // Each element is cast to RoutePointParcelable; a non-array or missing value throws instead
            // of yielding an empty list.
            @Suppress("UNCHECKED_CAST")
            val routePointParcelables = arguments?.getParcelableArray("ARGUMENT_ROUTE_POINTS")?.map { it as RoutePointParcelable }
                ?: throw IllegalArgumentException("TM_ROUTE_POINT_PICKER_FRAGMENT_ARGUMENT_EXCEPTION")

            // Keeps the array order, so the picker lists the points in the same order as the
            // argument array.
            return routePointParcelables.map { it.toRoutePoint() }
        }
    }
}
