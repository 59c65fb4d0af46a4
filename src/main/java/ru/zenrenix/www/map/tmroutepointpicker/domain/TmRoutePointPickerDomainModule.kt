/*
 * Whenever TmRoutePointPickerInteractor is injected, the graph hands out TmRoutePointPickerModel.
 */
package ru.zenrenix.www.map.tmroutepointpicker.domain

import dagger.Binds
import dagger.Module

@Module
interface TmRoutePointPickerDomainModule {

    @Binds
    fun bindTmRoutePointPickerInteractor(model: TmRoutePointPickerModel): TmRoutePointPickerInteractor
}
