/*
 * Hands out RoadEventViewerModel wherever RoadEventViewerInteractor is injected.
 */
package ru.zenrenix.www.map.roadeventviewer.domain

import dagger.Binds
import dagger.Module

@Module
interface RoadEventViewerDomainModule {

    @Binds
    fun bindRoadEventViewerInteractor(model: RoadEventViewerModel): RoadEventViewerInteractor
}
