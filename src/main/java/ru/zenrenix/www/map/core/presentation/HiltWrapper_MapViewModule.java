package ru.zenrenix.www.map.core.presentation;

import dagger.Module;

/**
 * Only pulls MapViewModule into the Hilt graph; the bindings themselves live in that module.
 */
@Module(
    includes = MapViewModule.class
)
public final class HiltWrapper_MapViewModule {
}
