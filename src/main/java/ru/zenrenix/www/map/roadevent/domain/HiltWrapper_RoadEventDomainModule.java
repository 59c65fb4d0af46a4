package ru.zenrenix.www.map.roadevent.domain;

import dagger.Module;

/**
 * Only pulls RoadEventDomainModule into the Hilt graph; the bindings themselves live in that module.
 */
@Module(
    includes = RoadEventDomainModule.class
)
public final class HiltWrapper_RoadEventDomainModule {
}
