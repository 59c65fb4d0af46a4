package ru.zenrenix.www.map.tmroutepointpicker.domain;

import dagger.Module;

/**
 * Only pulls TmRoutePointPickerDomainModule into the Hilt graph; the bindings themselves live in that module.
 */
@Module(
    includes = TmRoutePointPickerDomainModule.class
)
public final class HiltWrapper_TmRoutePointPickerDomainModule {
}
