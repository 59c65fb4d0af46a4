/*
 * Dagger factory that creates OrderNetworkImpl around the AppNetwork supplied by its provider. A
 * new object is built on every get() call, and newInstance allows direct construction without a
 * provider.
 */
package ru.zenrenix.www.core.data.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork;

public final class OrderNetworkImpl_Factory implements Factory<OrderNetworkImpl> {
  private final Provider<AppNetwork> appNetworkProvider;

  public OrderNetworkImpl_Factory(Provider<AppNetwork> appNetworkProvider) {
    this.appNetworkProvider = appNetworkProvider;
  }

  @Override
  public OrderNetworkImpl get() {
    return newInstance(appNetworkProvider.get());
  }

  public static OrderNetworkImpl_Factory create(Provider<AppNetwork> appNetworkProvider) {
    return new OrderNetworkImpl_Factory(appNetworkProvider);
  }

  public static OrderNetworkImpl newInstance(AppNetwork appNetwork) {
    return new OrderNetworkImpl(appNetwork);
  }
}
