/*
 * Dagger factory for SystemMessageNetworkImpl, whose only dependency is an AppNetwork taken from
 * the held provider.
 */
package ru.zenrenix.www.systemmessage.core.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork;

public final class SystemMessageNetworkImpl_Factory implements Factory<SystemMessageNetworkImpl> {
  private final Provider<AppNetwork> appNetworkProvider;

  public SystemMessageNetworkImpl_Factory(Provider<AppNetwork> appNetworkProvider) {
    this.appNetworkProvider = appNetworkProvider;
  }

  @Override
  public SystemMessageNetworkImpl get() {
    // Each call reads the provider again and wraps the AppNetwork it returns in a new
    // SystemMessageNetworkImpl.
    return newInstance(appNetworkProvider.get());
  }

  public static SystemMessageNetworkImpl_Factory create(Provider<AppNetwork> appNetworkProvider) {
    return new SystemMessageNetworkImpl_Factory(appNetworkProvider);
  }

  public static SystemMessageNetworkImpl newInstance(AppNetwork appNetwork) {
    return new SystemMessageNetworkImpl(appNetwork);
  }
}
