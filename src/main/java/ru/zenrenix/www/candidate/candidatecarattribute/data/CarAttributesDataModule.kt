/*
 * Dagger module that supplies CarAttributesRepositoryImpl wherever CarAttributesRepository is
 * injected.
 */
package ru.zenrenix.www.candidate.candidatecarattribute.data

import dagger.Binds
import dagger.Module

@Module
interface CarAttributesDataModule {

    @Binds
    fun bindCarAttributesRepository(carAttributesRepository: CarAttributesRepositoryImpl): CarAttributesRepository
}
