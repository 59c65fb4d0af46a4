/*
 * Dagger factory for AttributeNetworkImpl that reads a fresh AppNetwork from its provider on each
 * get() call. It wraps it in a new instance, so nothing is cached here.
 */
package ru.zenrenix.www.core.data.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork;

public final class AttributeNetworkImpl_Factory implements Factory<AttributeNetworkImpl> {
  private final Provider<AppNetwork> appNetworkProvider;

  public AttributeNetworkImpl_Factory(Provider<AppNetwork> appNetworkProvider) {
    this.appNetworkProvider = appNetworkProvider;
  }

  @Override
  public AttributeNetworkImpl get() {
    // The provider is read on every call, so any scoping of AppNetwork comes from that provider,
    // not from this factory.
    return newInstance(appNetworkProvider.get());
  }

  public static AttributeNetworkImpl_Factory create(Provider<AppNetwork> appNetworkProvider) {
    return new AttributeNetworkImpl_Factory(appNetworkProvider);
  }

  public static AttributeNetworkImpl newInstance(AppNetwork appNetwork) {
    return new AttributeNetworkImpl(appNetwork);
  }
}
