/*
 * Makes Dagger supply RoutePointPickerModel wherever a RoutePointPickerInteractor is injected,
 * such as the picker presenter.
 */
package ru.zenrenix.www.map.routepointpicker.domain

import dagger.Binds
import dagger.Module

@Module
interface RoutePointPickerDomainModule {

    @Binds
    fun bindRoutePointPickerInteractor(model: RoutePointPickerModel): RoutePointPickerInteractor
}
