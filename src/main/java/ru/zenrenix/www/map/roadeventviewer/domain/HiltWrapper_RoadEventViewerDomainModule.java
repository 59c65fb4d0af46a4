package ru.zenrenix.www.map.roadeventviewer.domain;

import dagger.Module;

/**
 * Only pulls RoadEventViewerDomainModule into the Hilt graph; the bindings themselves live in that module.
 */
@Module(
    includes = RoadEventViewerDomainModule.class
)
public final class HiltWrapper_RoadEventViewerDomainModule {
}
