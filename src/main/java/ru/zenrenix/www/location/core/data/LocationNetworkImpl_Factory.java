/*
 * A Dagger Factory that builds a new LocationNetworkImpl around an AppNetwork. It takes the
 * AppNetwork from its provider on each get() call.
 */
package ru.zenrenix.www.location.core.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork;

public final class LocationNetworkImpl_Factory implements Factory<LocationNetworkImpl> {
  private final Provider<AppNetwork> appNetworkProvider;

  public LocationNetworkImpl_Factory(Provider<AppNetwork> appNetworkProvider) {
    this.appNetworkProvider = appNetworkProvider;
  }

  @Override
  public LocationNetworkImpl get() {
    return newInstance(appNetworkProvider.get());
  }

  public static LocationNetworkImpl_Factory create(Provider<AppNetwork> appNetworkProvider) {
    return new LocationNetworkImpl_Factory(appNetworkProvider);
  }

  /**
   * Calls the constructor directly with whatever AppNetwork the caller passes in, bypassing the
   * provider.
   */
  public static LocationNetworkImpl newInstance(AppNetwork appNetwork) {
    return new LocationNetworkImpl(appNetwork);
  }
}
