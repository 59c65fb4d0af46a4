/*
 * A Dagger Factory for LocationController. It holds five providers, for LocationSource,
 * MediaWrapper, AppNetwork, LocationNetwork and AppPreference. get() pulls one value from each
 * provider and hands them to newInstance, which calls the constructor directly. Every get() builds
 * a new controller, and the static newInstance lets a caller supply the five objects without the
 * factory.
 */
package ru.zenrenix.www.location.controller;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.location.LocationSource;
import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork;
import ru.zenrenix.www.core.data.network.location.LocationNetwork;
import ru.zenrenix.www.core.data.preferences.AppPreference;
import ru.zenrenix.www.core.presentation.media.MediaWrapper;

public final class LocationController_Factory implements Factory<LocationController> {
  private final Provider<LocationSource> locationSourceProvider;

  private final Provider<MediaWrapper> mediaWrapperProvider;

  private final Provider<AppNetwork> appNetworkProvider;

  private final Provider<LocationNetwork> locationNetworkProvider;

  private final Provider<AppPreference> appPreferenceProvider;

  public LocationController_Factory(Provider<LocationSource> locationSourceProvider,
      Provider<MediaWrapper> mediaWrapperProvider, Provider<AppNetwork> appNetworkProvider,
      Provider<LocationNetwork> locationNetworkProvider,
      Provider<AppPreference> appPreferenceProvider) {
    this.locationSourceProvider = locationSourceProvider;
    this.mediaWrapperProvider = mediaWrapperProvider;
    this.appNetworkProvider = appNetworkProvider;
    this.locationNetworkProvider = locationNetworkProvider;
    this.appPreferenceProvider = appPreferenceProvider;
  }

  @Override
  public LocationController get() {
    // The providers are resolved here, at call time, not when create runs. Any failure or null
    // from a provider appears only when a controller is requested.
    return newInstance(locationSourceProvider.get(), mediaWrapperProvider.get(), appNetworkProvider.get(), locationNetworkProvider.get(), appPreferenceProvider.get());
  }

  public static LocationController_Factory create(
      Provider<LocationSource> locationSourceProvider, Provider<MediaWrapper> mediaWrapperProvider,
      Provider<AppNetwork> appNetworkProvider, Provider<LocationNetwork> locationNetworkProvider,
      Provider<AppPreference> appPreferenceProvider) {
    return new LocationController_Factory(locationSourceProvider, mediaWrapperProvider, appNetworkProvider, locationNetworkProvider, appPreferenceProvider);
  }

  /**
   * The arguments must follow the constructor's order. Each has a distinct type, so a mismatched
   * order fails to compile instead of silently wiring the wrong object.
   */
  public static LocationController newInstance(LocationSource locationSource,
      MediaWrapper mediaWrapper, AppNetwork appNetwork, LocationNetwork locationNetwork,
      AppPreference appPreference) {
    return new LocationController(locationSource, mediaWrapper, appNetwork, locationNetwork, appPreference);
  }
}
