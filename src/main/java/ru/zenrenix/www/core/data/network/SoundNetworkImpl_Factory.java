/*
 * Dagger factory that builds a new SoundNetworkImpl on each get() call, wiring in the AppNetwork
 * taken from its provider. The parsing and subjects live in the created object, so every instance
 * keeps its own independent streams.
 */
package ru.zenrenix.www.core.data.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork;

public final class SoundNetworkImpl_Factory implements Factory<SoundNetworkImpl> {
  private final Provider<AppNetwork> appNetworkProvider;

  public SoundNetworkImpl_Factory(Provider<AppNetwork> appNetworkProvider) {
    this.appNetworkProvider = appNetworkProvider;
  }

  @Override
  public SoundNetworkImpl get() {
    return newInstance(appNetworkProvider.get());
  }

  public static SoundNetworkImpl_Factory create(Provider<AppNetwork> appNetworkProvider) {
    return new SoundNetworkImpl_Factory(appNetworkProvider);
  }

  public static SoundNetworkImpl newInstance(AppNetwork appNetwork) {
    return new SoundNetworkImpl(appNetwork);
  }
}
