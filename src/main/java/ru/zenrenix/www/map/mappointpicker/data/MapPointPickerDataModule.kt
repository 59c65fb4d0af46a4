/*
 * Binds MapPointPickerRepositoryImpl as the implementation injected wherever
 * MapPointPickerRepository is requested.
 */
package ru.zenrenix.www.map.mappointpicker.data

import dagger.Binds
import dagger.Module

@Module
interface MapPointPickerDataModule {

    @Binds
    fun bindMapPointPickerRepository(repository: MapPointPickerRepositoryImpl): MapPointPickerRepository
}
