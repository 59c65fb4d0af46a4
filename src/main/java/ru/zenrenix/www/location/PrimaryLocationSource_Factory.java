/*
 * A Dagger Factory for PrimaryLocationSource. It takes a LocationSource and a LocationNetwork from
 * their providers and passes them to the constructor through newInstance. Because it keeps nothing
 * between calls, every get() constructs a new PrimaryLocationSource.
 */
package ru.zenrenix.www.location;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.location.LocationSource;
import ru.zenrenix.www.core.data.network.location.LocationNetwork;

public final class PrimaryLocationSource_Factory implements Factory<PrimaryLocationSource> {
  private final Provider<LocationSource> locationSourceProvider;

  private final Provider<LocationNetwork> locationNetworkProvider;

  public PrimaryLocationSource_Factory(Provider<LocationSource> locationSourceProvider,
      Provider<LocationNetwork> locationNetworkProvider) {
    this.locationSourceProvider = locationSourceProvider;
    this.locationNetworkProvider = locationNetworkProvider;
  }

  @Override
  public PrimaryLocationSource get() {
    // Both providers are queried on every call, in the same order as the constructor's parameters.
    return newInstance(locationSourceProvider.get(), locationNetworkProvider.get());
  }

  public static PrimaryLocationSource_Factory create(
      Provider<LocationSource> locationSourceProvider,
      Provider<LocationNetwork> locationNetworkProvider) {
    return new PrimaryLocationSource_Factory(locationSourceProvider, locationNetworkProvider);
  }

  public static PrimaryLocationSource newInstance(LocationSource locationSource,
      LocationNetwork locationNetwork) {
    return new PrimaryLocationSource(locationSource, locationNetwork);
  }
}
