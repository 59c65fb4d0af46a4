package ru.zenrenix.www.map.roadeventviewer.data;

import dagger.Module;

/**
 * Only pulls RoadEventViewerDataModule into the Hilt graph; the bindings themselves live in that module.
 */
@Module(
    includes = RoadEventViewerDataModule.class
)
public final class HiltWrapper_RoadEventViewerDataModule {
}
