package ru.zenrenix.www.map.roadevent.data;

import dagger.Module;

/**
 * Only pulls RoadEventDataModule into the Hilt graph; the bindings themselves live in that module.
 */
@Module(
    includes = RoadEventDataModule.class
)
public final class HiltWrapper_RoadEventDataModule {
}
