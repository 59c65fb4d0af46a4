/*
 * Dagger module that binds DriverAttributesRepositoryImpl wherever a DriverAttributesRepository is
 * injected.
 */
package ru.zenrenix.www.candidate.candidatedriverattribute.data

import dagger.Binds
import dagger.Module

@Module
interface DriverAttributesDataModule {

    @Binds
    fun bindDriverAttributesRepository(carAttributesRepositoryImpl: DriverAttributesRepositoryImpl): DriverAttributesRepository

}
