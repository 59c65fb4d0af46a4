/*
 * A Dagger Factory that builds a NoFilterLocationSource from five providers: a Context, two
 * LocationProviders, GoogleApiAvailability and AppPreference. The create method stores the
 * providers. On each get() call, one value is drawn from every provider and passed to newInstance,
 * which calls the constructor directly. No instance is kept, so each get() returns a new object.
 */
package ru.zenrenix.www.location;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.preferences.AppPreference;
import ru.zenrenix.www.location.provider.LocationProvider;

public final class NoFilterLocationSource_Factory implements Factory<NoFilterLocationSource> {
  private final Provider<Context> contextProvider;

  /**
   * This field and fusedLocationProvider have the same type, Provider<LocationProvider>, so only
   * their position in the constructor and in create tells them apart. Swapping the two arguments
   * would still compile but would inject the wrong provider.
   */
  private final Provider<LocationProvider> standardLocationProvider;

  private final Provider<LocationProvider> fusedLocationProvider;

  private final Provider<GoogleApiAvailability> googleApiAvailabilityProvider;

  private final Provider<AppPreference> appPreferenceProvider;

  public NoFilterLocationSource_Factory(Provider<Context> contextProvider,
      Provider<LocationProvider> standardLocationProvider,
      Provider<LocationProvider> fusedLocationProvider,
      Provider<GoogleApiAvailability> googleApiAvailabilityProvider,
      Provider<AppPreference> appPreferenceProvider) {
    this.contextProvider = contextProvider;
    this.standardLocationProvider = standardLocationProvider;
    this.fusedLocationProvider = fusedLocationProvider;
    this.googleApiAvailabilityProvider = googleApiAvailabilityProvider;
    this.appPreferenceProvider = appPreferenceProvider;
  }

  @Override
  public NoFilterLocationSource get() {
    // The providers are read in the constructor's parameter order. Each call draws fresh values,
    // so the result is only as shared as the underlying providers make it.
    return newInstance(contextProvider.get(), standardLocationProvider.get(), fusedLocationProvider.get(), googleApiAvailabilityProvider.get(), appPreferenceProvider.get());
  }

  public static NoFilterLocationSource_Factory create(Provider<Context> contextProvider,
      Provider<LocationProvider> standardLocationProvider,
      Provider<LocationProvider> fusedLocationProvider,
      Provider<GoogleApiAvailability> googleApiAvailabilityProvider,
      Provider<AppPreference> appPreferenceProvider) {
    return new NoFilterLocationSource_Factory(contextProvider, standardLocationProvider, fusedLocationProvider, googleApiAvailabilityProvider, appPreferenceProvider);
  }

  /**
   * This path skips the providers and the factory, so callers must pass the standard provider
   * before the fused one, matching the constructor.
   */
  public static NoFilterLocationSource newInstance(Context context,
      LocationProvider standardLocationProvider, LocationProvider fusedLocationProvider,
      GoogleApiAvailability googleApiAvailability, AppPreference appPreference) {
    return new NoFilterLocationSource(context, standardLocationProvider, fusedLocationProvider, googleApiAvailability, appPreference);
  }
}
