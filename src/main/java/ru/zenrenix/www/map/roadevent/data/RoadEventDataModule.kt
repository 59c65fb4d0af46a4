/*
 * Hands out RoadEventRepositoryImpl wherever RoadEventRepository is injected.
 */
package ru.zenrenix.www.map.roadevent.data

import dagger.Binds
import dagger.Module

@Module
internal interface RoadEventDataModule {

    @Binds
    fun bindRoadEventRepository(repository: RoadEventRepositoryImpl): RoadEventRepository
}
