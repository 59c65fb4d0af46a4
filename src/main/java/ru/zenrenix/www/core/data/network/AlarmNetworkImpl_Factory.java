/*
 * Dagger factory that builds a new AlarmNetworkImpl on each get() call, passing it the AppNetwork
 * taken from the provider at that moment. The static create and newInstance helpers let a
 * component build the factory, or the object itself, directly.
 */
package ru.zenrenix.www.core.data.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork;

public final class AlarmNetworkImpl_Factory implements Factory<AlarmNetworkImpl> {
  private final Provider<AppNetwork> appNetworkProvider;

  public AlarmNetworkImpl_Factory(Provider<AppNetwork> appNetworkProvider) {
    this.appNetworkProvider = appNetworkProvider;
  }

  @Override
  public AlarmNetworkImpl get() {
    return newInstance(appNetworkProvider.get());
  }

  public static AlarmNetworkImpl_Factory create(Provider<AppNetwork> appNetworkProvider) {
    return new AlarmNetworkImpl_Factory(appNetworkProvider);
  }

  public static AlarmNetworkImpl newInstance(AppNetwork appNetwork) {
    return new AlarmNetworkImpl(appNetwork);
  }
}
