/*
 * Supplies MapPointPickerModel wherever a MapPointPickerInteractor is injected.
 */
package ru.zenrenix.www.map.mappointpicker.domain

import dagger.Binds
import dagger.Module

@Module
interface MapPointPickerDomainModule {

    @Binds
    fun bindMapPointPickerInteractor(model: MapPointPickerModel): MapPointPickerInteractor
}
