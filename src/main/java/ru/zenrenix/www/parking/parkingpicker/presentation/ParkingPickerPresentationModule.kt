/*
 * Provides the previously picked parking id, under the name parkingId, from the extras of the
 * activity's intent.
 */
package ru.zenrenix.www.parking.parkingpicker.presentation

import android.app.Activity
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
interface ParkingPickerPresentationModule {

    /**
     * containsKey is checked first because getLong returns 0 for a missing key, and 0 would look
     * like a real id.
     */
    companion object {

        /**
         * The parking picked before; null when the caller gave none.
         */
        @Provides
        @Named("parkingId")
        fun provideParkingId(activity: Activity): Long? =
            activity.intent.extras
                ?.takeIf { it.containsKey(ParkingPickerActivity.ARGUMENT_PARKING_ID) }
                ?.getLong(ParkingPickerActivity.ARGUMENT_PARKING_ID)
    }
}
