/*
 * Dagger module of the driver-attributes domain layer; DriverAttributesPresenter gets its
 * interactor through this binding.
 */
package ru.zenrenix.www.candidate.candidatedriverattribute.domain

import dagger.Binds
import dagger.Module

/**
 * Binds DriverAttributesModel as the DriverAttributesInteractor implementation for injection.
 */
@Module
interface DriverAttributesModule {
    @Binds
    fun bindDriverAttributesInteractor(driverAttributesModel: DriverAttributesModel): DriverAttributesInteractor
}
