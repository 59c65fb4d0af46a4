/*
 * Dagger supplies DriverManualRepositoryImpl wherever a DriverManualRepository is injected.
 */
package ru.zenrenix.www.onboard.drivermanual.data

import dagger.Binds
import dagger.Module

@Module
interface DriverManualRepositoryModule {

    @Binds
    fun bindDriverManualRepository(repository: DriverManualRepositoryImpl): DriverManualRepository
}
