/*
 * A Dagger Factory that builds a MapNetworkImpl from an AppNetwork and a boolean flag, each drawn
 * from its own provider on every get() call. It keeps no instance between calls.
 */
package ru.zenrenix.www.map.core.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork;

public final class MapNetworkImpl_Factory implements Factory<MapNetworkImpl> {
  private final Provider<AppNetwork> appNetworkProvider;

  private final Provider<Boolean> useDoubleAttributeValueProvider;

  public MapNetworkImpl_Factory(Provider<AppNetwork> appNetworkProvider,
      Provider<Boolean> useDoubleAttributeValueProvider) {
    this.appNetworkProvider = appNetworkProvider;
    this.useDoubleAttributeValueProvider = useDoubleAttributeValueProvider;
  }

  @Override
  public MapNetworkImpl get() {
    // The provider yields a Boolean, but newInstance takes a primitive boolean, so Java unboxes it
    // here. A null from that provider would throw a NullPointerException.
    return newInstance(appNetworkProvider.get(), useDoubleAttributeValueProvider.get());
  }

  public static MapNetworkImpl_Factory create(Provider<AppNetwork> appNetworkProvider,
      Provider<Boolean> useDoubleAttributeValueProvider) {
    return new MapNetworkImpl_Factory(appNetworkProvider, useDoubleAttributeValueProvider);
  }

  public static MapNetworkImpl newInstance(AppNetwork appNetwork,
      boolean useDoubleAttributeValue) {
    return new MapNetworkImpl(appNetwork, useDoubleAttributeValue);
  }
}
