/*
 * Hands out RoadEventModel wherever RoadEventInteractor is injected.
 */
package ru.zenrenix.www.map.roadevent.domain

import dagger.Binds
import dagger.Module

@Module
internal interface RoadEventDomainModule {

    @Binds
    fun bindRoadEventInteractor(model: RoadEventModel): RoadEventInteractor
}
