package ru.zenrenix.www.map.roadevent.presentation;

import dagger.Module;

/**
 * Only pulls RoadEventPresentationModule into the Hilt graph; the bindings themselves live in that module.
 */
@Module(
    includes = RoadEventPresentationModule.class
)
public final class HiltWrapper_RoadEventPresentationModule {
}
