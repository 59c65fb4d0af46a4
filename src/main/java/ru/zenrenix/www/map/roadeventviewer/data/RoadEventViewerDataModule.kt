/*
 * Hands out RoadEventViewerRepositoryImpl wherever RoadEventViewerRepository is injected.
 */
package ru.zenrenix.www.map.roadeventviewer.data

import dagger.Binds
import dagger.Module

@Module
interface RoadEventViewerDataModule {

    @Binds
    fun bindRoadEventViewerRepository(repository: RoadEventViewerRepositoryImpl): RoadEventViewerRepository
}
