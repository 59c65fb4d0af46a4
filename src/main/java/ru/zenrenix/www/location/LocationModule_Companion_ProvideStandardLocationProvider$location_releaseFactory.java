/*
 * A Dagger Factory that supplies a LocationProvider from
 * LocationModule.Companion.provideStandardLocationProvider$location_release, using a Context taken
 * from its provider. Its get() and the static method share one route, so both apply the same null
 * check.
 */
package ru.zenrenix.www.location;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.zenrenix.www.location.provider.LocationProvider;

public final class LocationModule_Companion_ProvideStandardLocationProvider$location_releaseFactory implements Factory<LocationProvider> {
  private final Provider<Context> contextProvider;

  public LocationModule_Companion_ProvideStandardLocationProvider$location_releaseFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationProvider get() {
    // Nothing is cached: every get() reads the Context provider and asks the module for a new
    // LocationProvider.
    return provideStandardLocationProvider$location_release(contextProvider.get());
  }

  public static LocationModule_Companion_ProvideStandardLocationProvider$location_releaseFactory create(
      Provider<Context> contextProvider) {
    return new LocationModule_Companion_ProvideStandardLocationProvider$location_releaseFactory(contextProvider);
  }

  public static LocationProvider provideStandardLocationProvider$location_release(
      Context context) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException
    // instead of letting null reach the injection site.
    return Preconditions.checkNotNullFromProvides(LocationModule.Companion.provideStandardLocationProvider$location_release(context));
  }
}
