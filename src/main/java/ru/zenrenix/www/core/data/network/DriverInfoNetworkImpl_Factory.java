/*
 * Dagger factory that creates a new DriverInfoNetworkImpl on each get() call. Unlike its sibling
 * factories it takes the Network type rather than AppNetwork, read from its provider each time.
 */
package ru.zenrenix.www.core.data.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.Network.Network;

public final class DriverInfoNetworkImpl_Factory implements Factory<DriverInfoNetworkImpl> {
  private final Provider<Network> networkProvider;

  public DriverInfoNetworkImpl_Factory(Provider<Network> networkProvider) {
    this.networkProvider = networkProvider;
  }

  @Override
  public DriverInfoNetworkImpl get() {
    return newInstance(networkProvider.get());
  }

  public static DriverInfoNetworkImpl_Factory create(Provider<Network> networkProvider) {
    return new DriverInfoNetworkImpl_Factory(networkProvider);
  }

  public static DriverInfoNetworkImpl newInstance(Network network) {
    return new DriverInfoNetworkImpl(network);
  }
}
