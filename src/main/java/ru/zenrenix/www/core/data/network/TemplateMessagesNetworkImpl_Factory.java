/*
 * Builds TemplateMessagesNetworkImpl objects for Dagger. The factory keeps a Provider of
 * AppNetwork, and each get() takes an AppNetwork from it and passes it to the static newInstance,
 * which calls the constructor.
 */
package ru.zenrenix.www.core.data.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork;

public final class TemplateMessagesNetworkImpl_Factory implements Factory<TemplateMessagesNetworkImpl> {
  private final Provider<AppNetwork> appNetworkProvider;

  public TemplateMessagesNetworkImpl_Factory(Provider<AppNetwork> appNetworkProvider) {
    this.appNetworkProvider = appNetworkProvider;
  }

  @Override
  public TemplateMessagesNetworkImpl get() {
    // The provider is asked again on every call, so whether instances share one AppNetwork depends
    // on how that provider is scoped.
    return newInstance(appNetworkProvider.get());
  }

  public static TemplateMessagesNetworkImpl_Factory create(
      Provider<AppNetwork> appNetworkProvider) {
    return new TemplateMessagesNetworkImpl_Factory(appNetworkProvider);
  }

  public static TemplateMessagesNetworkImpl newInstance(AppNetwork appNetwork) {
    return new TemplateMessagesNetworkImpl(appNetwork);
  }
}
