/*
 * Gives the road event form its position as two named Doubles, both read from the fragment being
 * injected.
 */
package ru.zenrenix.www.map.roadevent.presentation

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
interface RoadEventPresentationModule {

    companion object {

        /**
         * Where the event is, from the fragment arguments.
         */
        @Provides
        @Named("latitude")
        fun provideLatitude(fragment: Fragment): Double =
            fragment.requireArguments().getDouble(RoadEventFragment.ARGUMENT_LATITUDE)

        /**
         * A missing key yields 0.0 rather than failing, because Bundle.getDouble defaults to it;
         * requireArguments throws only when there is no arguments bundle at all.
         */
        @Provides
        @Named("longitude")
        fun provideLongitude(fragment: Fragment): Double =
            fragment.requireArguments().getDouble(RoadEventFragment.ARGUMENT_LONGITUDE)
    }
}
