/*
 * A Dagger Factory that supplies a LocationProvider by taking a Context from its provider and
 * passing it to LocationModule.Companion.provideFusedLocationProvider$location_release. The static
 * create method builds the factory, and the static method lets a caller use the same path without
 * one.
 */
package ru.zenrenix.www.location;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.zenrenix.www.location.provider.LocationProvider;

public final class LocationModule_Companion_ProvideFusedLocationProvider$location_releaseFactory implements Factory<LocationProvider> {
  private final Provider<Context> contextProvider;

  public LocationModule_Companion_ProvideFusedLocationProvider$location_releaseFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationProvider get() {
    // This factory holds no instance, so each get() fetches the Context again and calls the module
    // method again.
    return provideFusedLocationProvider$location_release(contextProvider.get());
  }

  public static LocationModule_Companion_ProvideFusedLocationProvider$location_releaseFactory create(
      Provider<Context> contextProvider) {
    return new LocationModule_Companion_ProvideFusedLocationProvider$location_releaseFactory(contextProvider);
  }

  public static LocationProvider provideFusedLocationProvider$location_release(Context context) {
    // Dagger's checkNotNullFromProvides throws a NullPointerException when the module method
    // returns null, so a null provider is never handed on.
    return Preconditions.checkNotNullFromProvides(LocationModule.Companion.provideFusedLocationProvider$location_release(context));
  }
}
