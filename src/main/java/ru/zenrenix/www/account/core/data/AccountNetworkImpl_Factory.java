/*
 * Supplies AccountNetworkImpl objects from an Android Context provider and an AppNetwork provider.
 * get() resolves the context and the app network on each call and passes them to newInstance,
 * which calls the constructor. The factory holds no state beyond the two providers it was given.
 */
package ru.zenrenix.www.account.core.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork;

public final class AccountNetworkImpl_Factory implements Factory<AccountNetworkImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<AppNetwork> appNetworkProvider;

  public AccountNetworkImpl_Factory(Provider<Context> contextProvider,
      Provider<AppNetwork> appNetworkProvider) {
    this.contextProvider = contextProvider;
    this.appNetworkProvider = appNetworkProvider;
  }

  @Override
  public AccountNetworkImpl get() {
    return newInstance(contextProvider.get(), appNetworkProvider.get());
  }

  public static AccountNetworkImpl_Factory create(Provider<Context> contextProvider,
      Provider<AppNetwork> appNetworkProvider) {
    return new AccountNetworkImpl_Factory(contextProvider, appNetworkProvider);
  }

  public static AccountNetworkImpl newInstance(Context context, AppNetwork appNetwork) {
    return new AccountNetworkImpl(context, appNetwork);
  }
}
