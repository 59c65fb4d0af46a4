/*
 * Turns the fragment being injected into a named Long that the viewer's other classes can inject.
 */
package ru.zenrenix.www.map.roadeventviewer.presentation

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
interface RoadEventViewerPresentationModule {

    /**
     * The companion lets this interface module carry concrete providers; a missing key reads as
     * 0L, the Bundle.getLong default, and requireArguments throws if there is no bundle.
     */
    companion object {

        /**
         * Id of the viewed event, from the fragment arguments.
         */
        @Provides
        @Named("roadEventId")
        fun provideRoadEventId(fragment: Fragment): Long =
            fragment.requireArguments().getLong(RoadEventViewerFragment.ARGUMENT_ROAD_EVENT_ID)
    }
}
