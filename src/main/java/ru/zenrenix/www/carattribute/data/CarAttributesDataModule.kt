/*
 * Dagger module whose @Binds methods make requests for CarAttributesRepository and
 * CarAttributesNetworkSource resolve to their Impl classes. It declares no providers, so Dagger
 * must be able to construct each Impl itself.
 */
package ru.zenrenix.www.carattribute.data

import dagger.Binds
import dagger.Module
import ru.zenrenix.www.carattribute.data.networksource.CarAttributesNetworkSource
import ru.zenrenix.www.carattribute.data.networksource.CarAttributesNetworkSourceImpl

/**
 * Binds the repository and the network source to their implementations for injection.
 */
@Module
interface CarAttributesDataModule {

    @Binds
    fun bindCarAttributesRepository(carAttributesRepository: CarAttributesRepositoryImpl): CarAttributesRepository

    @Binds
    fun bindCarAttributesNetworkSource(carAttributesNetworkSource: CarAttributesNetworkSourceImpl): CarAttributesNetworkSource
}
