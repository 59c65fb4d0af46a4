package ru.zenrenix.www.map.roadeventviewer.presentation;

import dagger.Module;

/**
 * Only pulls RoadEventViewerPresentationModule into the Hilt graph; the bindings themselves live in that module.
 */
@Module(
    includes = RoadEventViewerPresentationModule.class
)
public final class HiltWrapper_RoadEventViewerPresentationModule {
}
