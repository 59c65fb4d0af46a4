/*
 * Tells Dagger to supply DriverReleaseRepositoryImpl wherever DriverReleaseRepository is
 * requested.
 */
package ru.zenrenix.www.driverrelease.data

import dagger.Binds
import dagger.Module

@Module
interface DriverReleaseDataModule {

    @Binds
    fun bindDriverReleaseRepository(repository: DriverReleaseRepositoryImpl): DriverReleaseRepository
}
