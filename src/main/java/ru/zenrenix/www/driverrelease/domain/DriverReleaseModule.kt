/*
 * Dagger binding that provides DriverReleaseModel wherever DriverReleaseInteractor is injected.
 */
package ru.zenrenix.www.driverrelease.domain

import dagger.Binds
import dagger.Module

@Module
interface DriverReleaseModule {

    @Binds
    fun bindDriverReleaseInteractor(model: DriverReleaseModel): DriverReleaseInteractor
}
