package ru.zenrenix.www.map.tmroutepointpicker.presentation;

import dagger.Module;

/**
 * Only pulls TmRoutePointPickerPresentationModule into the Hilt graph; the bindings themselves live in that module.
 */
@Module(
    includes = TmRoutePointPickerPresentationModule.class
)
public final class HiltWrapper_TmRoutePointPickerPresentationModule {
}
