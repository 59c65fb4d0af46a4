/*
 * Supplies BannedApplicationNetwork objects through Dagger's Factory interface. create wraps an
 * AppNetwork provider, and get() resolves that provider and hands the result to newInstance, which
 * does the construction.
 */
package ru.zenrenix.www.core.data.network.bannedapplication;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork;

public final class BannedApplicationNetwork_Factory implements Factory<BannedApplicationNetwork> {
  private final Provider<AppNetwork> networkProvider;

  public BannedApplicationNetwork_Factory(Provider<AppNetwork> networkProvider) {
    this.networkProvider = networkProvider;
  }

  @Override
  public BannedApplicationNetwork get() {
    return newInstance(networkProvider.get());
  }

  public static BannedApplicationNetwork_Factory create(Provider<AppNetwork> networkProvider) {
    return new BannedApplicationNetwork_Factory(networkProvider);
  }

  /**
   * Being static, this lets a caller that already holds an AppNetwork build the object directly,
   * without going through a provider.
   */
  public static BannedApplicationNetwork newInstance(AppNetwork network) {
    return new BannedApplicationNetwork(network);
  }
}
