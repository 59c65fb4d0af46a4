/*
 * Builds CarAttributesNetwork for Dagger from a Network dependency: get() resolves the stored
 * Provider<Network> and passes the value to newInstance, which calls the constructor.
 */
package ru.zenrenix.www.core.data.network.carattributes;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.Network.Network;

public final class CarAttributesNetwork_Factory implements Factory<CarAttributesNetwork> {
  private final Provider<Network> networkProvider;

  public CarAttributesNetwork_Factory(Provider<Network> networkProvider) {
    this.networkProvider = networkProvider;
  }

  @Override
  public CarAttributesNetwork get() {
    // A new CarAttributesNetwork is built on every call, since this factory caches nothing.
    return newInstance(networkProvider.get());
  }

  public static CarAttributesNetwork_Factory create(Provider<Network> networkProvider) {
    return new CarAttributesNetwork_Factory(networkProvider);
  }

  public static CarAttributesNetwork newInstance(Network network) {
    return new CarAttributesNetwork(network);
  }
}
