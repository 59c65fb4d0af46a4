/*
 * Dagger factory producing DriverReleaseNetworkImpl instances. Each get() pulls the current
 * AppNetwork from the provider and hands it to newInstance, which calls the constructor. Repeated
 * calls therefore yield distinct objects.
 */
package ru.zenrenix.www.core.data.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork;

public final class DriverReleaseNetworkImpl_Factory implements Factory<DriverReleaseNetworkImpl> {
  private final Provider<AppNetwork> appNetworkProvider;

  public DriverReleaseNetworkImpl_Factory(Provider<AppNetwork> appNetworkProvider) {
    this.appNetworkProvider = appNetworkProvider;
  }

  @Override
  public DriverReleaseNetworkImpl get() {
    return newInstance(appNetworkProvider.get());
  }

  public static DriverReleaseNetworkImpl_Factory create(Provider<AppNetwork> appNetworkProvider) {
    return new DriverReleaseNetworkImpl_Factory(appNetworkProvider);
  }

  public static DriverReleaseNetworkImpl newInstance(AppNetwork appNetwork) {
    return new DriverReleaseNetworkImpl(appNetwork);
  }
}
