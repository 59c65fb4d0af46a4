/*
 * Supplies ParkingPickerModel wherever a ParkingPickerInteractor is injected, such as in the
 * picker presenter.
 */
package ru.zenrenix.www.parking.parkingpicker.domain

import dagger.Binds
import dagger.Module

@Module
interface ParkingPickerModule {

    @Binds
    fun bindParkingPickerInteractor(model: ParkingPickerModel): ParkingPickerInteractor
}
