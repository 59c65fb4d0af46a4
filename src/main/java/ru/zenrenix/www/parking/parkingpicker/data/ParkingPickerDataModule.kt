/*
 * Supplies ParkingPickerRepositoryImpl wherever code injects a ParkingPickerRepository.
 */
package ru.zenrenix.www.parking.parkingpicker.data

import dagger.Binds
import dagger.Module

@Module
interface ParkingPickerDataModule {

    @Binds
    fun bindParkingPickerRepository(repository: ParkingPickerRepositoryImpl): ParkingPickerRepository
}
